package com.belsatra.weixiao21325.model.jentity;

/**
 * A school news article as shown on its detail screen.
 */
public class NewsEntity {
    public long newsid;
    public String title;
    public String message;
    public String url;
    public String username;
    public String schoolName;
    /**
     * viewnum is text while dateline is a long.
     */
    public String viewnum;
    public long dateline;
}
