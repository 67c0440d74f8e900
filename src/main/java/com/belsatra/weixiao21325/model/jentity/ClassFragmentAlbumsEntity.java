package com.belsatra.weixiao21325.model.jentity;

/**
 * A recent class photo on the class page.
 */
public class ClassFragmentAlbumsEntity {
    /**
     * Same two fields as ClassAllAlbumDetailsEntity, but kept as a separate type.
     */
    public String pic;
    public String thumb;
}
