/*
 * Holds a user's profile as public fields, each with a getter. Only the four birth and residence
 * place fields also have setters. Every other field keeps whatever value it was given.
 */
package com.belsatra.weixiao21325.model.jentity;

/**
 * A user's profile as the server sends it.
 */
public class ProfileEntity {
    public long uid;
    public String username;
    public String name;
    public int sex;
    /**
     * The birth date is split over three ints rather than one date value, and each stays 0 when
     * never set, since that is Java's default for an int field.
     */
    public int birthyear;
    public int birthmonth;
    public int birthday;
    public String studentid;
    public String spacenote;
    public String birthprovince;
    public String birthcity;
    public String resideprovince;
    public String residecity;
    public String blood;
    public String mobile;
    public String email;
    public String qq;
    public String msn;
    public int authority;
    public String avatar;
    public String school_job;
    public String school_course;
    /**
     * The student number is held twice, as a numeric id here and as text in student_number, and
     * the two are read through separate getters.
     */
    public long student_number_id;
    public String student_number;
    public String student_name;
    public int student_sex;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public int getBirthyear() {
        return birthyear;
    }

    public int getBirthmonth() {
        return birthmonth;
    }

    public int getBirthday() {
        return birthday;
    }

    public String getStudentid() {
        return studentid;
    }

    public String getSpacenote() {
        return spacenote;
    }

    public String getBirthprovince() {
        return birthprovince;
    }

    public String getBirthcity() {
        return birthcity;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public String getResidecity() {
        return residecity;
    }

    /**
     * Each place setter overwrites its field with whatever is passed, null included, without any
     * check.
     */
    public void setBirthprovince(String birthprovince) {
        this.birthprovince = birthprovince;
    }

    public void setBirthcity(String birthcity) {
        this.birthcity = birthcity;
    }

    public void setResideprovince(String resideprovince) {
        this.resideprovince = resideprovince;
    }

    public void setResidecity(String residecity) {
        this.residecity = residecity;
    }

    public String getBlood() {
        return blood;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public String getMsn() {
        return msn;
    }

    public int getAuthority() {
        return authority;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * These getters keep the underscore of their fields, so getSchool_job returns school_job and
     * getSchool_course returns school_course.
     */
    public String getSchool_job() {
        return school_job;
    }

    public String getSchool_course() {
        return school_course;
    }

    /**
     * The student getters switch to camel case while their fields keep underscores:
     * getStudentNumberId returns student_number_id and getStudentSex returns student_sex.
     */
    public long getStudentNumberId() {
        return student_number_id;
    }

    public String getStudentNumber() {
        return student_number;
    }

    public String getStudentName() {
        return student_name;
    }

    public int getStudentSex() {
        return student_sex;
    }
}
