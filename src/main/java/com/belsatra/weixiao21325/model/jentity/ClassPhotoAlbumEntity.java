package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * One class album with a page of its photos grouped by date.
 */
public class ClassPhotoAlbumEntity {
    public Album album;
    public Data data;

    /** The album's title and cover. */
    public static class Album {
        public String title;
        public String thumb;
    }

    /** A page of photo days and whether another page follows. */
    public static class Data {
        public ArrayList<ClassAlbumDateListEntity> list;
        /**
         * hasNext defaults to false, so a reply without it reads as the last page.
         */
        public boolean hasNext;
    }
}
