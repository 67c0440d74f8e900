package com.belsatra.weixiao21325.model.jentity;

/**
 * One comment sent by a teacher: its tag (0 for free text) and text.
 */
public class SendCommentItemEntity {
    /**
     * A long here, while an invite sends its tag ids as Integer.
     */
    public long tagId;
    public String text;
}
