package com.belsatra.weixiao21325.model.jentity;

/**
 * A course a teacher can pick.
 */
public class SubjectEntity {
    public String course;
    /**
     * Picker state that starts false and is not part of the course itself.
     */
    public boolean selected;
}
