package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * All photos of a class, grouped as the server sends them.
 */
public class ClassAllAlbumDetailsListEntity {
    /**
     * Null rather than empty when never set, so check before iterating.
     */
    public ArrayList<ClassAllAlbumDetailsEntity> message;
}
