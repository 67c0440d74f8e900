package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of albums and whether another page follows.
 */
public class AlbumListEntity {
    public ArrayList<AlbumEntity> list;
    /**
     * false means this is the last page.
     */
    public boolean hasNext;
}
