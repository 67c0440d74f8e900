package com.belsatra.weixiao21325.model.jentity;

/**
 * A tag a circle post can carry: its id, name and icon.
 */
public class CircleTagsItemEntity {
    public int id;
    public String name;
    public String pic;
}
