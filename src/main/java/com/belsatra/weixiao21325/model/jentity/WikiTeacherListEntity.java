package com.belsatra.weixiao21325.model.jentity;

/**
 * A page of wiki teachers, from a search or a category listing.
 */
public class WikiTeacherListEntity {
}
