package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A thread or notice with a page of its replies, who has read it, and who it was sent to.
 */
public class ForumsReplyListEntity implements Serializable {
    /**
     * Thread here is the nested type, not java.lang.Thread; qualify it when both are in scope.
     */
    public Thread thread;
    public Posts posts;
    public String order;
    /**
     * delete and error sit beside the content; nothing here acts on them.
     */
    public int delete;
    public String error;
    public ArrayList<ReadEntity> history;
    public ArrayList<ContactsPersonEntity> members;

    /**
     * The opening post.
     */
    public static class Thread implements Serializable {
        public long uid;
        public String name;
        public String username;
        public String avatar;
        public String subject;
        public String message;
        public long dateline;
        public String expectedtime;
        public String viewnum;
        public String replynum;
        public String pic;
        public ArrayList<String> pics;
        public String url;
    }

    /**
     * A page of replies: the replies, the total count, the id of the last one and whether more follow.
     */
    public static class Posts implements Serializable {
        public ArrayList<ForumsReplyEntity> list;
        /**
         * count is text while last is an int; both are kept as received.
         */
        public String count;
        public int last;
        public boolean hasNext;
    }
}
