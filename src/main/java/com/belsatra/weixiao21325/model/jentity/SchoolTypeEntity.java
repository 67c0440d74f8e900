package com.belsatra.weixiao21325.model.jentity;

/**
 * The type of the signed-in user's school.
 */
public class SchoolTypeEntity {
    /**
     * A numeric code that this class does not name; it stays 0 when never set.
     */
    public int type;
}
