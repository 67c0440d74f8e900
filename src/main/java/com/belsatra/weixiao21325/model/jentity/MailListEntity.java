package com.belsatra.weixiao21325.model.jentity;

/**
 * A page of the user's mails.
 */
public class MailListEntity {
}
