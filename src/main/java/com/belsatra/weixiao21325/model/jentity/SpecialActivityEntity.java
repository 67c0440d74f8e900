package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The special events announced at start-up.
 */
public class SpecialActivityEntity {
    /**
     * Named message like the envelope key, yet it holds a list of events.
     */
    public ArrayList<SpecialActivityDetailEntity> message;
}
