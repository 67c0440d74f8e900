package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * One growth footprint entry: its text, photos, tags, shared link and mistake-book item.
 */
public class FootprintsItemEntity {
    public long id;
    public long tid;
    public long uid;
    public long dateline;
    public String message;
    /**
     * Photos reuse ClassAlbumListEntity, so they carry its selection flags too.
     */
    public ArrayList<ClassAlbumListEntity> list;
    public ArrayList<CircleTagsItemEntity> tags;
    public String shareUrl;
    public String shareContent;
    public String shareSnapshot;
    /**
     * Null when the entry links no mistake-book item.
     */
    public Mistakes mistakes;

    /**
     * A question from the mistake book that the entry links to.
     */
    public static class Mistakes {
        public String url;
        public String image;
        public String title;
        public String subject;
        public String level;
    }
}
