package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The classes the user belongs to.
 */
public class MyClassListEntity {
    public ArrayList<MyClassEntity> list;
}
