package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * A school or class album. isSchool is 0 for a school album, 1 for a class album.
 */
public class SchoolAlbumsListEntity implements Serializable {
    public long id;
    public long cid;
    public String title;
    public String thumb;
    public int count;
    /**
     * 0 means a school album, although the name suggests 1 would.
     */
    public int isSchool;
}
