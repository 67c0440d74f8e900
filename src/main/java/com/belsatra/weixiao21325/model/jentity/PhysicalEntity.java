package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A physical fitness report: scores per item, grade rank, advice and comments.
 */
public class PhysicalEntity {
    public long pid;
    public String title;
    /**
     * Kept as text; parse it before any arithmetic.
     */
    public String score;
    public long dateline;
    public String advice;
    public String error;
    public int status;
    /**
     * This report's own rule; PhysicalListEntity has a separate Rule class for a whole page.
     */
    public Rule rule;
    public Rank rank;
    public ArrayList<PhysicalScoreEntity> courses;
    public ArrayList<SpaceReplyEntity> comments;

    /** Rule 1 shows the grade rank as a number, rule 2 as a level. */
    public static class Rule {
        public int rule;
    }

    /** The rank in the grade, as a number and as a level. */
    public static class Rank {
        /**
         * Read when rule is 1; level is read when rule is 2.
         */
        public int grade;
        public String level;
    }
}
