package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The classes the user belongs to, with the pending applications to join the classes they manage.
 */
public class MyClassListEntity {
    public ArrayList<MyClassEntity> list;
    /**
     * Both lists are null rather than empty when unset.
     */
    public ArrayList<ApplyEntity> apply;
}
