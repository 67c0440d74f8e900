package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * A class the user belongs to, as offered when choosing classes, with its selection state.
 */
public class MyClassEntity implements Serializable {
    public long tagid;
    public String tagname;
    public int membernum;
    /**
     * isSelected is part of the serialized form along with the class fields.
     */
    public boolean isSelected;
}
