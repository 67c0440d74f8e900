package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The photos of a school album taken on one date.
 */
public class SchoolAlbumDetailsDateEntity {
    /**
     * The date as text, unlike the long timestamps of most other entities.
     */
    public String dateline;
    public ArrayList<SchoolAlbumDetailsListEntity> list;
}
