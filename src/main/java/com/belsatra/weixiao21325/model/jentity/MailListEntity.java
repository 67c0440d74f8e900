package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of the user's mails, with the token of the next page ("" when there is none).
 */
public class MailListEntity {
    /**
     * Null rather than empty when unset.
     */
    public ArrayList<MailDetailEntity> list;
    public String pageToken;
}
