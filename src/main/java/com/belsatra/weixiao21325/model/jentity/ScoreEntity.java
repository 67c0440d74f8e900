package com.belsatra.weixiao21325.model.jentity;

/**
 * A subject (course) and the student's score in it ("-1" when there is none).
 */
public class ScoreEntity {
    public long id;
    public String name;
    /**
     * Compare with "-1" as text before parsing; that value means no score.
     */
    public String score;
}
