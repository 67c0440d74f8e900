/*
 * Carries one forum thread row as public fields filled from the server; view and reply counts
 * arrive as strings.
 */
package com.belsatra.weixiao21325.model.jentity;

/**
 * A discussion thread in a forum list.
 */
public class ForumsListEntity {
    public long tid;
    public long uid;
    public String subject;
    public String name;
    public String username;
    public String avatar;
    public long dateline;
    public String viewnum;
    public String replynum;
    public String stick;
    public String digest;
}
