package com.belsatra.weixiao21325.model.jentity;

/**
 * The list of video monitors of a school.
 */
public class MonitorListEntity {
}
