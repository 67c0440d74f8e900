/*
 * Holds only public mutable fields and no methods. Each field keeps Java's default (null or 0)
 * until it is set, and nothing here checks or links the fields.
 */
package com.belsatra.weixiao21325.model.jentity;

/**
 * A snapshot of the signed-in user's account fields, taken from the session.
 */
public class AccountEntity {
    public String userName;
    public String realName;
    /**
     * Named _class because class is a Java keyword and cannot be a field name.
     */
    public String _class;
    public long cid;
    public int sex;
    public int birthyear;
    public int birthmonth;
    public int birthday;
    public int start_year;
    public String studentId;
    public String whatsUp;
    public long uid;
    public String sheng;
    public String shi;
    public String qu;
    public String sheng_address;
    public String shi_address;
    public String qu_address;
    public String blood;
    public int userType;
    public String tel;
    public String email;
    public String qq;
    public String msn;
    public String title;
    public int checked;
    public String reason;
    public int authority;
    public String school_job;
    public String school_course;
    public long student_number_id;
    public String student_number;
    public String student_name;
    public int student_sex;
}
