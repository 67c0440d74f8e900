package com.belsatra.weixiao21325.model.jentity;

/**
 * The signed-in user's standing in a class: membership, VIP, camera and check-in settings.
 */
public class ClassFragmentProfileEntity {
    public boolean quit;
    public long number;
    /**
     * Only grade 9 counts as master; any other value, including 0, does not.
     */
    public int grade;
    public Camera camera;
    public CheckIn checkin;
    public Vip vip;

    /** Grade 9 is the class admin (master). */
    public boolean isMaster() {
        return grade == 9;
    }

    /** The class camera: whether it is open, and the page shown when it is not. */
    public static class Camera {
        public boolean open;
        public String url;
    }

    /** The class check-in settings. */
    public static class CheckIn {
        public int school;
        public int card;
        public int authority;
    }

    /** VIP state: 0 not opened, 3 and 4 expired. */
    public static class Vip {
        /**
         * Only 0, 3 and 4 are given a meaning; any other value is left to callers.
         */
        public int status;
    }
}
