package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * A school or class module (notices, homework, albums, ...): its id, type, name, icon and link.
 */
public class ModuleEntity implements Serializable {
    public long id;
    public int type;
    public String name;
    public String icon;
    public String url;
    public String html;
    /**
     * badge defaults to 0 when a reply leaves it out.
     */
    public int badge;
}
