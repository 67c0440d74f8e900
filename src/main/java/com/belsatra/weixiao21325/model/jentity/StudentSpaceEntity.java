package com.belsatra.weixiao21325.model.jentity;

/**
 * A student's growth space in the space list, with its subscription flag.
 */
public class StudentSpaceEntity {
    public long number;
    public String name;
    public String avatar;
    public int type;
    /**
     * The subscription flag, an int code that this class does not name.
     */
    public int flag;
}
