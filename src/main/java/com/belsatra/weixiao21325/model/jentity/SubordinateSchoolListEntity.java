package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The schools under a bureau.
 */
public class SubordinateSchoolListEntity {
    /**
     * Reuses the other-school entity, so favorite is present here as well.
     */
    public ArrayList<OtherSchoolEntity> list;
}
