package com.belsatra.weixiao21325.model.jentity;

/**
 * A class member as listed for admin changes. Grade 9 is admin, 0 member.
 */
public class ClassMasterEntity {
    public long uid;
    public String name;
    public String avatar;
    /**
     * The same grade 9 that ClassFragmentProfileEntity.isMaster treats as master.
     */
    public int grade;
}
