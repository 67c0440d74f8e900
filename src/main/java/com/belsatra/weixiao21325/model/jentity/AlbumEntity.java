package com.belsatra.weixiao21325.model.jentity;

/**
 * A photo album in a list: its id, title, photo count and cover thumbnail.
 */
public class AlbumEntity {
    public long id;
    public String title;
    public int count;
    public String thumb;
}
