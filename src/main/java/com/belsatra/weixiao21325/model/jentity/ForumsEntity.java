package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of forum threads, with how many threads and replies the user has posted.
 */
public class ForumsEntity {
    public ArrayList<ForumsListEntity> list;
    /**
     * There is no hasNext here, unlike the other page types.
     */
    public int mythreads;
    public int myposts;
}
