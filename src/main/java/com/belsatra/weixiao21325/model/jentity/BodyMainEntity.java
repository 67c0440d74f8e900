package com.belsatra.weixiao21325.model.jentity;

/**
 * The body overview of a child: latest condition record, latest physical score and the child's number.
 */
public class BodyMainEntity {
    public Record condition;
    public Record score;
    public Profile profile;

    /** A record by id; 0 means there is none. */
    public static class Record {
        public long pid;
    }

    /** The child the overview belongs to. */
    public static class Profile {
        public long number;
    }
}
