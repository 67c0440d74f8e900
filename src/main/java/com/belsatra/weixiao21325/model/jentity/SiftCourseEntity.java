package com.belsatra.weixiao21325.model.jentity;

/**
 * A course that a score chart can be narrowed to.
 */
public class SiftCourseEntity {
    /**
     * The same id and name as ScoreEntity, without the score.
     */
    public long id;
    public String name;
}
