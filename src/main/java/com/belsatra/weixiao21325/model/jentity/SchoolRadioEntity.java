package com.belsatra.weixiao21325.model.jentity;

/**
 * A school radio broadcast: its title, date and how often it was played.
 */
public class SchoolRadioEntity {
    public String title;
    public long dateline;
    /**
     * An int, while the news previews keep viewnum as text.
     */
    public int viewnum;
}
