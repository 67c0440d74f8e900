package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of approval messages.
 */
public class ExaminMessageEntity {
    public ArrayList<ExaminMessageItemEntity> list;
    /**
     * False when unset, so a reply without it ends paging.
     */
    public boolean hasNext;
}
