package com.belsatra.weixiao21325.model.jentity;

/**
 * A teacher's space in the knowledge library.
 */
public class WikiTeacherSpaceEntity {
}
