package com.belsatra.weixiao21325.model.jentity;

/**
 * A student's latest exam on the growth page.
 */
public class GrowthMainV2ScoreEntity {
    public long id;
    public String exam_name;
    public String score;
    /**
     * Ranks and date are strings, so they display as received.
     */
    public String class_sort;
    public String school_sort;
    public String update_date;
}
