package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The growth page styles a child can pick from, and the index of the one in use.
 */
public class GrowthStyleEntity {
    /**
     * An index into styleEntitys; callers must keep it within the list's size.
     */
    public int image_num;
    public ArrayList<ChooseChildStyleEntity> styleEntitys;
}
