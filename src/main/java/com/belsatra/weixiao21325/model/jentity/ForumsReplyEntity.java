package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * A reply in a thread or notice. A pic ending in .amr is a voice message.
 */
public class ForumsReplyEntity implements Serializable {
    public long pid;
    public long tid;
    public long uid;
    public String username;
    public String avatar;
    public String message;
    public String pic;
    /**
     * num is held as text, so compare or add it only after parsing.
     */
    public String num;
    public long dateline;
}
