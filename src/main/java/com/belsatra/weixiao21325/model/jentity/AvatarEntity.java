package com.belsatra.weixiao21325.model.jentity;

/**
 * The server reply to a class logo upload: the new picture URL.
 */
public class AvatarEntity {
    public String pic;
}
