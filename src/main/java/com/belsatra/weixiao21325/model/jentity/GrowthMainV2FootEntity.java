package com.belsatra.weixiao21325.model.jentity;

/**
 * A footprint card on the growth page: its cover, title and number of photos.
 */
public class GrowthMainV2FootEntity {
    public long id;
    public long tid;
    public String name;
    public String thumb;
    /**
     * The photo count defaults to 0 when not set.
     */
    public int num;
}
