package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of headlines (news from the schools under a bureau).
 */
public class HeadlineListEntity {
    /**
     * Reuses NewsJEntity; there is no hasNext flag here.
     */
    public ArrayList<NewsJEntity> list;
}
