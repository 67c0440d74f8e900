package com.belsatra.weixiao21325.model.jentity;

/**
 * A news item previewed on the school page, under its module.
 */
public class SchoolPreviewNewListEntity {
    public long newsid;
    public String module;
    public String title;
    public String smessage;
    public String name;
    public String job;
    public String avatar;
    public String pic;
    /**
     * Text, unlike SchoolRadioEntity.viewnum, so parse it before counting.
     */
    public String viewnum;
    public long updatetime;
}
