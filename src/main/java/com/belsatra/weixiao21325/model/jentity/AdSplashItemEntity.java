package com.belsatra.weixiao21325.model.jentity;

/**
 * The splash-screen ad: its picture, id and link.
 */
public class AdSplashItemEntity {
    public long id;
    public String pic;
    public String url;
}
