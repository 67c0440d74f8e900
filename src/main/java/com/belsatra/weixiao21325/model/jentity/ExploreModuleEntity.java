package com.belsatra.weixiao21325.model.jentity;

/**
 * A module on the explore page: its name, icon, type and where it leads.
 */
public class ExploreModuleEntity {
    /**
     * type and state are int codes with no meaning given here.
     */
    public int type;
    public String name;
    public String icon;
    public String url;
    public String extra;
    public int state;
}
