package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of system messages.
 */
public class SystemMessageListEntity {
    /**
     * One page, with no hasNext flag, unlike most paged lists here.
     */
    public ArrayList<SystemMessageEntity> list;
}
