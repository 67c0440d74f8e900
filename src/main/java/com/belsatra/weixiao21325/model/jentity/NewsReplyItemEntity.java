package com.belsatra.weixiao21325.model.jentity;

/**
 * A comment on a news item: who wrote it, when, and its text (which may quote another comment), and whether it is hidden.
 */
public class NewsReplyItemEntity {
    public long cid;
    public long uid;
    public String name;
    public String avatar;
    /**
     * A long timestamp like the other dateline fields; marked below defaults to 0, shown.
     */
    public long dateline;
    public String message;
    /** 1 when an admin has hidden it from others. */
    public int marked;
}
