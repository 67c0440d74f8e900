package com.belsatra.weixiao21325.model.jentity;

/**
 * The body overview of a child: the latest body record, the latest physical result (each with
 * pid 0 when there is none) and the child's number.
 */
public class BodyMainEntity {
    public BodyDetailEntity condition;
    public PhysicalEntity score;
    public Profile profile;

    /** The child the overview belongs to. */
    public static class Profile {
        public long number;
    }
}
