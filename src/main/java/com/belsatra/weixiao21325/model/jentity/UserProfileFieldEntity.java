package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * One field of a user's profile with its privacy: friend 0 public, 1 friends only.
 */
public class UserProfileFieldEntity implements Serializable {
    public String field;
    public String type;
    public String superType;
    public String title;
    public String value;
    /**
     * The same name as UserProfileEntity.friend, but here it is a privacy flag.
     */
    public int friend;
}
