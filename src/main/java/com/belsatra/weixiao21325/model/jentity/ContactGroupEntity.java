package com.belsatra.weixiao21325.model.jentity;

/**
 * A group of contacts (a class) to choose from.
 */
public class ContactGroupEntity {
    /**
     * Only the group name is kept; members are not part of this type.
     */
    public String name;
}
