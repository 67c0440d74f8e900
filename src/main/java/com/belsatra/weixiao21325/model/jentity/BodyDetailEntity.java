package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * One body record of a student: when it was taken, height, weight and eyesight.
 */
public class BodyDetailEntity implements Serializable {
    public long pid;
    public long dateline;
    public String height;
    public String weight;
    public Vision vision;

    /**
     * Eyesight of the left and the right eye.
     */
    public static class Vision implements Serializable {
        public String left;
        public String right;
    }
}
