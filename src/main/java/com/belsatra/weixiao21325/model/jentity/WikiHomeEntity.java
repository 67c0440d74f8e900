package com.belsatra.weixiao21325.model.jentity;

/**
 * An item of the knowledge library home and favourites: a wiki (微课) and the name of its teacher.
 */
public class WikiHomeEntity {
    public long rid;
    public String name;
    public String summary;
    /**
     * The teacher's name only, with no uid, unlike WikiPeopleEntity.
     */
    public String teacher;
}
