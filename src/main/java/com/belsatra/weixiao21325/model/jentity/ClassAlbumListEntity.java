package com.belsatra.weixiao21325.model.jentity;

/**
 * One photo of a class album, with the date it belongs to and its selection state while managing.
 */
public class ClassAlbumListEntity {
    public long id;
    public String dateline;
    public String pic;
    public String thumb;
    public int type;
    /**
     * selected and allSelected are two separate flags; setting one does not change the other.
     */
    public boolean selected;
    public boolean allSelected;
}
