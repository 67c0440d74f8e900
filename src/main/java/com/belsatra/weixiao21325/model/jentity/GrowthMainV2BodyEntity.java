package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * A student's latest body record: height, weight, eyesight and avatar style.
 */
public class GrowthMainV2BodyEntity implements Serializable {
    public long sex;
    public long image_num;
    public String height;
    public String weight;
    /**
     * left and right are kept as text, like height and weight.
     */
    public String left;
    public String right;
}
