package com.belsatra.weixiao21325.model.jentity;

/**
 * A teacher's attendance this month: card state, first and last check-in and the count.
 */
public class CheckInTeachersEntity {
    public String name;
    public int card;
    public CheckIn first;
    public CheckIn last;
    public int count;

    /** One check-in; a dateline of 0 means none. */
    public static class CheckIn {
        public long dateline;
    }
}
