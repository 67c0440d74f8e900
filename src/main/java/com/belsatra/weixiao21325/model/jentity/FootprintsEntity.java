package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A student's growth footprints: a page of entries and the tags they can be filtered by.
 */
public class FootprintsEntity {
    public Data data;
    /**
     * tags sits beside data rather than inside the page.
     */
    public ArrayList<CircleTagsItemEntity> tags;

    /**
     * A page of footprint entries.
     */
    public static class Data {
        public ArrayList<FootprintsItemEntity> list;
        public boolean hasNext;
    }
}
