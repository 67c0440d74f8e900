package com.belsatra.weixiao21325.model.jentity;

/**
 * A mail as the server sends it when it is opened.
 */
public class MailDetailEntity {

    /**
     * A page of the replies to a mail.
     */
    public static class ReplyList {
    }
}
