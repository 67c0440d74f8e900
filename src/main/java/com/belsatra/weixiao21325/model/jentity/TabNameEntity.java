package com.belsatra.weixiao21325.model.jentity;

/**
 * The name of a tab.
 */
public class TabNameEntity {
    /**
     * Only the display name; nothing else identifies the tab.
     */
    public String name;
}
