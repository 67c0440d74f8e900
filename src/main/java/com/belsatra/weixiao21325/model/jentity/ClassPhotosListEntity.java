package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of a class's photo posts.
 */
public class ClassPhotosListEntity {
    public ArrayList<ClassPhotosItemEntity> list;
    /**
     * False when unset, so a missing flag ends paging.
     */
    public boolean hasNext;
}
