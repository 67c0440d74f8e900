package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A teacher's evaluation as the parent sees it.
 */
public class TeacherCommentListSeeSomeEntity {
    public String teacher_name;
    public String avatar;
    /**
     * Time as text, not a long timestamp like dateline elsewhere.
     */
    public String time;
    public ArrayList<TeacherCommentListSeeTipEntity> contents;
}
