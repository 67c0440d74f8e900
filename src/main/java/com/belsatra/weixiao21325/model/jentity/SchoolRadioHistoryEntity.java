package com.belsatra.weixiao21325.model.jentity;

/**
 * A page of past school radio broadcasts.
 */
public class SchoolRadioHistoryEntity {
}
