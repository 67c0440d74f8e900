package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A mail as the server sends it when it is opened (a reply has the same fields).
 */
public class MailDetailEntity {
    public long id;
    public String title;
    public String content;
    public String username;
    public long dateline;
    /**
     * Replies nest the same type, so each reply may carry replies of its own.
     */
    public ArrayList<MailDetailEntity> replies;

    /**
     * A page of the replies to a mail.
     */
    public static class ReplyList {
        public ArrayList<MailDetailEntity> list;
        public int total;
    }
}
