package com.belsatra.weixiao21325.model.jentity;

/**
 * A class circle item as the server sends it.
 */
public class ClassCircleItemEntity {
}
