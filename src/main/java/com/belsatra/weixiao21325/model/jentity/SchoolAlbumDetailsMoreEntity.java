package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of a school album's photos grouped by date, with the album they belong to.
 */
public class SchoolAlbumDetailsMoreEntity {
    public Album album;
    public Data data;

    /**
     * The album being shown.
     */
    public static class Album {
        public String title;
    }

    /**
     * A page of photo dates.
     */
    public static class Data {
        public ArrayList<SchoolAlbumDetailsDateEntity> list;
        /**
         * True when another page of dates follows; ask for more only while it is true.
         */
        public boolean hasNext;
    }
}
