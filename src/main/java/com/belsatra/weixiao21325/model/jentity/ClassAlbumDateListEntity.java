package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The photos of a class album taken on one date.
 */
public class ClassAlbumDateListEntity {
    /**
     * Each photo in list also carries its own dateline field.
     */
    public String dateline;
    public ArrayList<ClassAlbumListEntity> list;
}
