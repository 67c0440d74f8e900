package com.belsatra.weixiao21325.model.jentity;

/**
 * A school grade to filter by.
 */
public class GradeEntity {
    /**
     * Only the name is kept; null when unset.
     */
    public String name;
}
