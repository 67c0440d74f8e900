package com.belsatra.weixiao21325.model.jentity;

/**
 * A student bound to the account, as offered when choosing a child. Role 1 is the add row.
 */
public class LoginRecordEntity {
    /**
     * Only role 1 is given a meaning here: the add row.
     */
    public int role;
    public long student_number_id;
    public String student_number;
    public String student_name;
    public int sex;
    public String school_name;
    public String class_name;
    public boolean subscribe;
}
