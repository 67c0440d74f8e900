package com.belsatra.weixiao21325.model.jentity;

/**
 * A person the user follows in the wiki.
 */
public class WikiPeopleEntity {
}
