package com.belsatra.weixiao21325.model.jentity;

/**
 * A page of leave requests.
 */
public class LeaveListEntity {
}
