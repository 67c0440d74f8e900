package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Another user's profile as their profile page shows it: who they are, their school role, their
 * children, their profile fields by privacy group, and their circle setting.
 */
public class UserProfileEntity implements Serializable {
    public long uid;
    public String name;
    public String avatar;
    public int sex;
    public String mobile;
    public String schoolname;
    public String classname;
    public int grade;
    public String title;
    public String school_job;
    public String school_course;
    /**
     * Not the same as Circle.friend, which is the int reply setting.
     */
    public boolean friend;
    public ArrayList<UserProfileListEntity> privacy;
    /**
     * The nested classes are Serializable too; any new nested type must be as well.
     */
    public ArrayList<Child> children;
    public Circle circle;

    /**
     * A child of the user.
     */
    public static class Child implements Serializable {
        public long uid;
        public String name;
        public String avatar;
        public String classname;
    }

    /**
     * The user's circle setting: friend 1 lets others reply, 0 does not.
     */
    public static class Circle implements Serializable {
        public int friend;
    }
}
