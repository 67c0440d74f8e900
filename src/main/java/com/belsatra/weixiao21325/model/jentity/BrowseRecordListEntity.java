package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * Who has read a notice, and who of its class has not.
 */
public class BrowseRecordListEntity {
    public ArrayList<CircleLoveEntity> read;
    public ArrayList<CircleLoveEntity> unread;
}
