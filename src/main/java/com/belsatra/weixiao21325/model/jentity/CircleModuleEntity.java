package com.belsatra.weixiao21325.model.jentity;

/**
 * Whether the user's circle is on, and the class it belongs to.
 */
public class CircleModuleEntity {
    public boolean enabled;
    public String classname;
}
