package com.belsatra.weixiao21325.model.jentity;

/**
 * A comment on a news item: who wrote it, when, and its text (which may quote another comment).
 */
public class NewsReplyItemEntity {
    public long cid;
    public long uid;
    public String name;
    public String avatar;
    public long dateline;
    public String message;
}
