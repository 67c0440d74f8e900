package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A page of a student's body records.
 */
public class BodyListEntity {
    public ArrayList<BodyDetailEntity> list;
    /**
     * false means this is the last page.
     */
    public boolean hasNext;
}
