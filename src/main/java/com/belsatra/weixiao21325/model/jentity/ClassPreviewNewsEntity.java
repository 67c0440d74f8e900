package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of class news and whether another page follows.
 */
public class ClassPreviewNewsEntity {
    public ArrayList<ClassPreviewNewListEntity> list;
    /**
     * False when unset, so a reply without it is treated as the last page.
     */
    public boolean hasNext;
}
