package com.belsatra.weixiao21325.model.jentity;

/**
 * One comment tag under its parent tag.
 */
public class TeacherCommentListEntity {
    /**
     * A long here, while SelectingTeacherListDetailEntity keeps tag_id as text.
     */
    public long tag_id;
    public String tag_name;
    public int parent_tag_id;
}
