package com.belsatra.weixiao21325.model.jentity;

/**
 * A class or group a post can be shared to, and whether it is chosen.
 */
public class ShareEntity {
    public String name;
    public String logo;
    /**
     * The entity carries no id; selected starts false.
     */
    public boolean selected;
}
