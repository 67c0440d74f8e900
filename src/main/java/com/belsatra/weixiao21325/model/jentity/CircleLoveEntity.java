package com.belsatra.weixiao21325.model.jentity;

/**
 * A user who liked a post, as shown in the likers list.
 */
public class CircleLoveEntity {
    public long uid;
    public String name;
    public String avatar;
}
