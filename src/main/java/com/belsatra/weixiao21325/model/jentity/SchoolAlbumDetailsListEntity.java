package com.belsatra.weixiao21325.model.jentity;

/**
 * One photo of a school album, with the date it belongs to and its selection state while managing.
 */
public class SchoolAlbumDetailsListEntity {
    public long id;
    public String dateline;
    public String pic;
    public String thumb;
    /**
     * Selection flags belong to the managing screen and start false.
     */
    public boolean selected;
    public boolean allSelected;
}
