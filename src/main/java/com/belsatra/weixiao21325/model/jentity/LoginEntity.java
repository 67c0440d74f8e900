package com.belsatra.weixiao21325.model.jentity;

/**
 * The answer to a successful sign-in: the session token, the account type and school, and the profile.
 */
public class LoginEntity extends FullProfileEntity {
    /**
     * Inherits profile and role, which start non-null in FullProfileEntity.
     */
    public String token;
    public int usertype;
    public String sid;
    public String schoolname;
    public int schooltype;
}
