package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The posts of a circle (class or school moments feed).
 */
public class CircleEntity {
    public ArrayList<CircleItemEntity> list;
}
