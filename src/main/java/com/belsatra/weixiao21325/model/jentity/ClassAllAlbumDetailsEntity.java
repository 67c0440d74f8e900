package com.belsatra.weixiao21325.model.jentity;

/**
 * One photo of a class album's detail grid: the full picture and its thumbnail.
 */
public class ClassAllAlbumDetailsEntity {
    /**
     * Both fields stay null when not set; no default is assigned here.
     */
    public String pic;
    public String thumb;
}
