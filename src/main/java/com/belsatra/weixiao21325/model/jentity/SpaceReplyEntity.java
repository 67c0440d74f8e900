package com.belsatra.weixiao21325.model.jentity;

/**
 * A comment on a record in a student's growth space.
 */
public class SpaceReplyEntity {
}
