package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * A comment on a record in a student's growth space: who wrote it, whom it answers, the text and
 * when (unix seconds).
 */
public class SpaceReplyEntity implements Serializable {
    public long id;
    public long uid;
    public String name;
    public String avatar;
    /**
     * The answered user's uid and name; they stay 0 and null when not set.
     */
    public long toUid;
    public String toName;
    public String message;
    public long dateline;
}
