package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The growth space subscription: status, validity, offer, price items and help links.
 */
public class SpaceStatusNewEntity {
    public int status;
    public String content;
    public Dateline dateline;
    public Space space;
    /**
     * Plans to buy, each with its own selected flag for the picker.
     */
    public ArrayList<SpaceStatusNewItemEntity> items;
    public Url url;

    /** When the subscription expires. */
    public static class Dateline {
        /**
         * Expiry time as a long; it stays 0 when the answer leaves it out.
         */
        public long expired;
    }

    /** The offer's title and discount text. */
    public static class Space {
        public String title;
        public String discount;
    }

    /** The discount and help pages. */
    public static class Url {
        public String discount;
        public String help;
    }
}
