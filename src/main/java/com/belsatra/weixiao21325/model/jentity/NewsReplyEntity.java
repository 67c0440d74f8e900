package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of the comments on a news item: the total count and whether more follow.
 */
public class NewsReplyEntity {
    public int count;
    /**
     * Holds only this page; list has this page's comments, while count is the total.
     */
    public boolean hasNext;
    public ArrayList<NewsReplyItemEntity> list;
}
