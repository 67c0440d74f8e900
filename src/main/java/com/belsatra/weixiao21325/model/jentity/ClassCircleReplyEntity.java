package com.belsatra.weixiao21325.model.jentity;

/**
 * The server's answer to a reply posted on a class photo.
 */
public class ClassCircleReplyEntity {
}
