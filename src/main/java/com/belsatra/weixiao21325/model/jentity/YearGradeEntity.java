package com.belsatra.weixiao21325.model.jentity;

/**
 * A school year (grade) by its code and name; code "0" is the default entry.
 */
public class YearGradeEntity {
    /**
     * A string code; compare it with "0" as text to find the default entry.
     */
    public String yeargrade;
    public String name;
}
