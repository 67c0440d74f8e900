package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A class news item on the class page.
 */
public class ClassPreviewNewListEntity {
    public long tid;
    public String subject;
    public String content;
    public String name;
    public String job;
    public String avatar;
    public long dateline;
    /**
     * pics is null, not empty, when no pictures were set.
     */
    public ArrayList<String> pics;
}
