package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The comments on a circle post: the loaded page, the total count and whether more follow.
 */
public class CircleReplyListEntity implements Serializable {
    public ArrayList<CircleReplyEntity> list;
    /**
     * count is the total number of comments, not the size of list.
     */
    public int count;
    public boolean hasNext;
}
