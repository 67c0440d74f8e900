package com.belsatra.weixiao21325.model.jentity;

/**
 * A relationship a parent can choose (father, mother, ...).
 */
public class ParenthoodListEntity {
    /**
     * A display name only; the entity carries no id for the relationship.
     */
    public String name;
}
