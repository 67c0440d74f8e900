package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One body record of a student: when it was taken, height, weight and eyesight, and (in its
 * detail) the comments under it.
 */
public class BodyDetailEntity implements Serializable {
    public long pid;
    public long dateline;
    /**
     * Height, weight and eyesight are kept as text, not numbers.
     */
    public String height;
    public String weight;
    public Vision vision;
    public ArrayList<SpaceReplyEntity> comments;

    /**
     * Eyesight of the left and the right eye.
     */
    public static class Vision implements Serializable {
        public String left;
        public String right;
    }
}
