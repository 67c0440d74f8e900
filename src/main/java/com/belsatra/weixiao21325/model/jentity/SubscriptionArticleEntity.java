package com.belsatra.weixiao21325.model.jentity;

/**
 * An article of a subscription.
 */
public class SubscriptionArticleEntity {
    public String title;
    public String pic;
    public long dateline;
    /**
     * Snake case, unlike the other field names in this class.
     */
    public int read_num;
}
