package com.belsatra.weixiao21325.model.jentity;

/**
 * A class photo post in the photo timeline: its title, date, cover and number of pictures.
 */
public class ClassPhotosItemEntity {
    public long id;
    public String title;
    /**
     * dateline is a long here, unlike the String dateline of album photos.
     */
    public long dateline;
    public String thumb;
    public int type;
    public int count;
}
