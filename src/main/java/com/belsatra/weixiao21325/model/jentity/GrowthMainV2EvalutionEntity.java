package com.belsatra.weixiao21325.model.jentity;

/**
 * A teacher's evaluation of a student under one tag.
 */
public class GrowthMainV2EvalutionEntity {
    /**
     * parent_tag_id is an int, unlike the long ids elsewhere.
     */
    public int parent_tag_id;
    public String evaluation_content;
}
