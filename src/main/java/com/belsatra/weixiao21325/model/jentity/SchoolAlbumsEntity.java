package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The school's albums and its classes' albums.
 */
public class SchoolAlbumsEntity {
    public AlbumGroup school;
    /**
     * Either group stays null when never filled, so check both before use.
     */
    public AlbumGroup classes;

    /** One group of albums. */
    public static class AlbumGroup {
        public ArrayList<SchoolAlbumsListEntity> list;
    }
}
