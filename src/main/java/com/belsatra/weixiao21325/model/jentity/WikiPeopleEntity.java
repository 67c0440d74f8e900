package com.belsatra.weixiao21325.model.jentity;

/**
 * A person the user follows in the wiki: the teacher (uid, name) of a followed wiki, and that wiki's name.
 */
public class WikiPeopleEntity {
    public long uid;
    public String teacher;
    /**
     * name is the wiki's name; teacher is the person's.
     */
    public String name;
}
