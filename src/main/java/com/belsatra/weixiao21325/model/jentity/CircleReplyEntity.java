package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * A comment on a circle post, possibly a reply to another user.
 */
public class CircleReplyEntity implements Serializable {
    public long pid;
    public long uid;
    public String name;
    public long toUid;
    public String toName;
    public String message;
}
