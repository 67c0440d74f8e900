package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A teacher who can be invited to evaluate, with the evaluation tags to choose from.
 */
public class SelectingTeacherListEntity {
    public long uid;
    public String teacher_name;
    public String avatar;
    public int evaluationNumber;
    public ArrayList<SelectingTeacherSecondListEntity> tag;
    /**
     * Selection state for the picker, starting false.
     */
    public boolean teacherSelected;
}
