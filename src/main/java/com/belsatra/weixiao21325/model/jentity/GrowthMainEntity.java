package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A student's exam result on the growth space, with its ranking rule and comments.
 */
public class GrowthMainEntity {
    /**
     * delete and error sit beside the result; this class does not act on them.
     */
    public int delete;
    public String error;
    public int status;
    public Profile profile;
    public Exam exam;
    public Rule rule;

    /** The student the result belongs to. */
    public static class Profile {
        public long uid;

        public long getUid() {
            return uid;
        }
    }

    /** The exam: profile, class and school parts, course scores and comments. */
    public static class Exam {
        /**
         * These nested types mirror ExamEntity's but are separate classes and not Serializable.
         */
        public ExamProfile profile;
        public Part clazz;
        public Part school;
        public ArrayList<ScoreEntity> courses;
        public ArrayList<SpaceReplyEntity> comments;
    }

    /** The exam's name, total score and date. */
    public static class ExamProfile {
        public String name;
        public String score;
        public long dateline;
    }

    /** The class or school part: rank, average and highest score. */
    public static class Part {
        public Rank rank;
        public String avg;
        public String max;
    }

    /** A rank as a number (val) or a grade (grd), and its trend: "gt" up, "lt" down. */
    public static class Rank {
        /**
         * Strings, so rank order compares as text unless parsed first.
         */
        public String val;
        public String grd;
        public String ord;
    }

    /** Rule 1 shows numeric ranks, rule 2 grades. */
    public static class Rule {
        /**
         * Values other than 1 or 2 are given no meaning here.
         */
        public int rule;
    }
}
