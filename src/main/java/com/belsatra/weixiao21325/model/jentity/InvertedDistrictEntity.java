package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A district in the region picker, with its sub-districts.
 */
public class InvertedDistrictEntity {
    public long id;
    public String name;
    /**
     * Nests the same type, so a walk must handle a null list at any depth.
     */
    public ArrayList<InvertedDistrictEntity> list;
}
