package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of school news items.
 */
public class NewsListJEntity {
    public ArrayList<NewsJEntity> list;

    /**
     * Returns the field itself, so changes made to the returned list show in this entity.
     */
    public ArrayList<NewsJEntity> getList() {
        return list;
    }
}
