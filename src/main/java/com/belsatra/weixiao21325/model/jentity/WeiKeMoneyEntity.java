package com.belsatra.weixiao21325.model.jentity;

/**
 * The user's WeiKe money balance and the pages to top it up or read about it.
 */
public class WeiKeMoneyEntity {
    /**
     * The balance as a long; this class gives no unit.
     */
    public long v;
    public String url;
    public String urlAndFour;
    public String helpurl;
}
