package com.belsatra.weixiao21325.model.jentity;

/**
 * A special event announced at start-up, with the period it is shown in.
 */
public class SpecialActivityDetailEntity {
    public long id;
    public String note;
    public String url;
    public long dateline;
    public Interval interval;

    /** The period in which the event is shown. */
    public static class Interval {
        /**
         * start and end bound when the event shows; both default to 0.
         */
        public long start;
        public long end;
    }
}
