package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of a student's physical test results, with the rule that says how results are shown.
 */
public class PhysicalListEntity {
    public ArrayList<PhysicalEntity> list;
    public boolean hasNext;
    /**
     * Applies to every report in list, with the same codes as PhysicalEntity.Rule.
     */
    public Rule rule;

    /**
     * How results are shown: 1 by score, 2 by grade level.
     */
    public static class Rule {
        public int rule;
    }
}
