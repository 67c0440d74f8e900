package com.belsatra.weixiao21325.model.jentity;

/**
 * A pending application to join a class: the class id and the application id.
 */
public class ApplyEntity {
    public long cid;
    public long id;
}
