package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A teacher's comments to send, one item per tag.
 */
public class SendCommentEntity {
    /**
     * One item per tag, with free text sent as an item whose tagId is 0.
     */
    public ArrayList<SendCommentItemEntity> contents;
}
