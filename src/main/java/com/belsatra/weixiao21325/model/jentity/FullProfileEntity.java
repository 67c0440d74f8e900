/*
 * Pairs a profile with a role; LoginEntity extends it to add the session fields.
 */
package com.belsatra.weixiao21325.model.jentity;

/**
 * A user's profile together with the role.
 */
public class FullProfileEntity {
    /**
     * Both start as empty objects, so the getters return non-null unless a setter passes null.
     */
    public ProfileEntity profile = new ProfileEntity();
    public RoleEntity role = new RoleEntity();

    public ProfileEntity getProfile() {
        return profile;
    }

    public RoleEntity getRole() {
        return role;
    }

    public void setProfile(ProfileEntity profile) {
        this.profile = profile;
    }

    public void setRole(RoleEntity role) {
        this.role = role;
    }
}
