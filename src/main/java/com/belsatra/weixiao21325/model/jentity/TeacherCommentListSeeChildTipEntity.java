package com.belsatra.weixiao21325.model.jentity;

/**
 * A teacher's comment under one evaluation tag: the tag's name and the text.
 */
public class TeacherCommentListSeeChildTipEntity {
    public String tag_name;
    /**
     * Only the tag's name is kept, not its id.
     */
    public String text;
}
