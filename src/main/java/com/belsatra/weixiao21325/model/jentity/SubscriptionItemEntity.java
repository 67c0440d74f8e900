package com.belsatra.weixiao21325.model.jentity;

/**
 * A subscription (an official account) with its latest article and how many are new.
 */
public class SubscriptionItemEntity {
    public String name;
    public String pic;
    public Article article;

    /**
     * The latest article: its title, date, and the number of unread articles.
     */
    public static class Article {
        public String title;
        public long dateline;
        /**
         * Unread articles of this subscription, not the total number of articles.
         */
        public int count;
    }
}
