package com.belsatra.weixiao21325.model.jentity;

/**
 * A growth space plan offered for purchase: its title, length, price, discount note and pay link.
 */
public class SpaceStatusNewItemEntity {
    public String title;
    /**
     * month and amount are text; parse them before any arithmetic.
     */
    public String month;
    public String amount;
    public String discount;
    public String url;
    public boolean selected;
}
