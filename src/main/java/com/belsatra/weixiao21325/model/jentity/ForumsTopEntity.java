/*
 * Gathers what the opening post shows above its replies: author, text, pictures, counts and, for
 * notices, the read history and the recipients.
 */
package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The opening post of a thread or notice, shown above its replies.
 */
public class ForumsTopEntity implements Serializable {
    public long tid;
    public long uid;
    public long cid;
    public String name;
    public String avatar;
    public String subject;
    public String content;
    /**
     * Time values here are strings, unlike the long dateline in ForumsReplyListEntity.Thread.
     */
    public String time;
    public String useTime;
    public String viewnum;
    public String replynum;
    public int count;
    public String pic;
    public ArrayList<String> pics;
    public String url;
    public ArrayList<ReadEntity> history;
    public ArrayList<ContactsPersonEntity> members;
}
