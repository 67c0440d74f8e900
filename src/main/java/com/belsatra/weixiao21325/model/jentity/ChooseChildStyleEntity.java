package com.belsatra.weixiao21325.model.jentity;

/**
 * One avatar style a child can pick on the growth space.
 */
public class ChooseChildStyleEntity {
    public int id;
    public String name;
    /**
     * img is a number, not a picture address.
     */
    public int img;
    public boolean vip;
    public boolean selected;
}
