package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The comment tags a teacher fills in for a student.
 */
public class TeacherCommentEntity {
    public long id;
    /**
     * Named tag, but a list of tags, each under its parent tag id.
     */
    public ArrayList<TeacherCommentListEntity> tag;
}
