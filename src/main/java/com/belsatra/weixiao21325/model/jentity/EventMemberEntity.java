package com.belsatra.weixiao21325.model.jentity;

/**
 * A member who joined an event.
 */
public class EventMemberEntity {
    public long uid;
    public String username;
    public String note;
    /**
     * Stored as an int code; no value is given a meaning here.
     */
    public int sex;
    public String avatar;
}
