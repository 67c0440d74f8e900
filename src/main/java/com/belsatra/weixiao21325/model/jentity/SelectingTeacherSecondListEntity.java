package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A group of evaluation tags.
 */
public class SelectingTeacherSecondListEntity {
    /**
     * The group has no name of its own; only its child tags are kept.
     */
    public ArrayList<SelectingTeacherListDetailEntity> child;
}
