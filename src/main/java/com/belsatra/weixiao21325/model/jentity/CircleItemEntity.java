package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post in a circle (class or school moments), or an ad when it has a title.
 */
public class CircleItemEntity implements Serializable {
    public long id;
    public long uid;
    public String name;
    public String avatar;
    public String classname;
    public String message;
    public long dateline;
    public int block;
    public int like;
    public boolean loved;
    public ArrayList<BrowseRecordEntity> loves;
    public CircleReplyListEntity comments;
    public ArrayList<CirclePicEntity> pics;
    public ArrayList<Tag> tags;
    public GrowPath growpath;
    public Mistakes mistakes;
    public String shareUrl;
    public String shareContent;
    public String shareSnapshot;
    public String title;
    public String note;
    public String pic;
    public String url;
    public ArrayList<ClassEntity> classes;
    public int privilege;
    public int lineCount;
    public boolean seeMore;

    public boolean isBlock() {
        // Only 1 means blocked; any other value shows the post.
        return block == 1;
    }

    /** Turns the post into its blocked form, which shows only the server's notice. */
    public void blockEntity(String message) {
        this.block = 1;
        this.message = message;
        // The pictures are dropped; likes and comments are left as they are.
        this.pics = null;
    }

    /** A tag attached to the post; id 0 is no tag. */
    public static class Tag implements Serializable {
        public long id;
        public String pic;
    }

    /** Whether the post is saved to the child's growth path, and its footprint id there. */
    public static class GrowPath implements Serializable {
        public long id;
        public boolean save;
    }

    /** A question-bank card shared in the post. */
    public static class Mistakes implements Serializable {
        public String url;
        public String image;
        public String title;
        public String subject;
        public String level;
    }
}
