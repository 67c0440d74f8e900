package com.belsatra.weixiao21325.model.jentity;

/**
 * One item of a physical fitness report and its score.
 */
public class PhysicalScoreEntity {
    public String name;
    /**
     * Text as sent; nothing here checks that it is numeric.
     */
    public String value;
}
