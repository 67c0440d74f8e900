package com.belsatra.weixiao21325.model.jentity;

/**
 * The schools under a bureau.
 */
public class SubordinateSchoolListEntity {
}
