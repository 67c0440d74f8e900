package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The teachers a parent may invite to evaluate the child, and how many more invitations are allowed.
 */
public class SelectingTeacherEntity {
    public Status status;
    public ArrayList<SelectingTeacherListEntity> teacher;

    /** Whether inviting is allowed now and how many teachers may still be invited this month. */
    public static class Status {
        public boolean sureStatus;
        /**
         * Invitations left this month; check sureStatus too, since it says whether inviting is
         * allowed at all now.
         */
        public int selectNumber;
    }
}
