package com.belsatra.weixiao21325.model.jentity;

/**
 * A person in the contact search: who it is and whether they are, or may become, a friend.
 */
public class ContactPersonEntity {
    /**
     * Getters only, with no setters or constructor, so reflection fills these fields.
     */
    private long uid;
    private String name;
    private String avatar;
    private int friend;
    private int authority;

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFriend() {
        return friend;
    }

    public int getAuthority() {
        return authority;
    }
}
