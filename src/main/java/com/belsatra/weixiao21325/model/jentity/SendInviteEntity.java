package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * An invitation to evaluate a student: the chosen teachers, each with the tags asked for.
 */
public class SendInviteEntity {
    /**
     * Named tags, but each item is one teacher together with that teacher's tag ids.
     */
    public ArrayList<SendInviteItemEntity> tags;
}
