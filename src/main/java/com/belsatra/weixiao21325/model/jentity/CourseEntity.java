package com.belsatra.weixiao21325.model.jentity;

/**
 * A course (school subject) and whether the user follows it.
 */
public class CourseEntity {
    public long id;
    public String name;
    /**
     * An int rather than a boolean; any value is stored as received.
     */
    public int subscribe;
}
