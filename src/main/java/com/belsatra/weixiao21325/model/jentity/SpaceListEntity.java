package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A group of student growth spaces in a class.
 */
public class SpaceListEntity {
    /**
     * Stays null if never set; check before iterating.
     */
    public ArrayList<StudentSpaceEntity> list;
}
