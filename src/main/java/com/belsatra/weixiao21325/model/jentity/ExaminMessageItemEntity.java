package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * An approval item (leave, car pooling, repair or document) with its status and detail lines.
 */
public class ExaminMessageItemEntity {
    public long id;
    public String name;
    public String title;
    public int apply;
    /**
     * status is text and apply an int; data keeps the detail lines in list order.
     */
    public String status;
    public ArrayList<String> data;
    public long dateline;
}
