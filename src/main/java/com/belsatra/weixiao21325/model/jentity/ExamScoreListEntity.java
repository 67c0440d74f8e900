package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of a student's exams, with the rule that says how scores are shown.
 */
public class ExamScoreListEntity {
    public ArrayList<ExamEntity> list;
    public boolean hasNext;
    public Rule rule;

    /**
     * How scores are shown: 1 by score, 2 by grade level.
     */
    public static class Rule {
        /**
         * Any value other than 1 or 2 is given no meaning here.
         */
        public int rule;
    }
}
