package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * One exam in a student's score list: its profile and the class and school ranks.
 */
public class ExamEntity implements Serializable {
    /**
     * Serializable down to Rank, so every nested type must stay Serializable.
     */
    public Profile profile;
    public Part clazz;
    public Part school;

    /** The exam's id, name, total score and date. */
    public static class Profile implements Serializable {
        public long id;
        public String name;
        public String score;
        public long dateline;
    }

    /** The class or school part of the result: rank, average and highest score. */
    public static class Part implements Serializable {
        public Rank rank;
        public String avg;
        public String max;
    }

    /** A rank as a number (val) or a grade (grd), and its trend: "gt" up, "lt" down. */
    public static class Rank implements Serializable {
        /**
         * All three are strings, so ranks and trends compare as text, not numbers.
         */
        public String val;
        public String grd;
        public String ord;
    }
}
