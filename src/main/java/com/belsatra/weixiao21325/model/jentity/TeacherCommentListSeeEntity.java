package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The teacher evaluations of a student, with the VIP state and how many invitations are left
 * this month.
 */
public class TeacherCommentListSeeEntity {
    public ArrayList<TeacherCommentListSeeSomeEntity> evaluation;
    public int vip;
    /**
     * Invitations left this month; vip and status are int codes that this class does not name.
     */
    public int number;
    public int status;
    public boolean now_evaluation;
}
