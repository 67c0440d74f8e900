package com.belsatra.weixiao21325.model.jentity;

/**
 * A school in the list of other schools, grouped under the heading in school.
 */
public class OtherSchoolEntity {
    public long sid;
    /**
     * The heading text the school is grouped under, not the school's own name.
     */
    public String school;
    public String name;
    public String intro;
    public String logo;
    public boolean favorite;
}
