package com.belsatra.weixiao21325.model.jentity;

/**
 * A photo previewed on the school page.
 */
public class SchoolFragmentPreviewPhotoEntity {
    public String pic;
    public String thumb;
    /**
     * A long timestamp, unlike the text dates of album detail photos.
     */
    public long dateline;
}
