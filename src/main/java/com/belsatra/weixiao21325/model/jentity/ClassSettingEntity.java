package com.belsatra.weixiao21325.model.jentity;

/**
 * A class's editable details: logo, name, year, type, join permission and introduction.
 */
public class ClassSettingEntity {
    public String pic;
    public String tagname;
    public String class_year;
    /**
     * The text sits in class_type.value, so check class_type for null first.
     */
    public ClassType class_type;
    public int joinperm;
    public String note;

    /** The class type's display text. */
    public static class ClassType {
        public String value;
    }
}
