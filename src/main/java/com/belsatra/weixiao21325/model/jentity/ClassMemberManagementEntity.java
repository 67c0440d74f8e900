package com.belsatra.weixiao21325.model.jentity;

/**
 * A class member as the management list shows it: who, their role, and their admin grades.
 */
public class ClassMemberManagementEntity {
    public long uid;
    public String name;
    public String avatar;
    public String role;
    /**
     * grade and school_grade are separate values; one does not imply the other here.
     */
    public int grade;
    public int school_grade;
}
