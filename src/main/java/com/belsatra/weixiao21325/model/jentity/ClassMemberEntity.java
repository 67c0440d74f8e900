package com.belsatra.weixiao21325.model.jentity;

/**
 * A selectable class member in the member picker.
 */
public class ClassMemberEntity {
    public long id;
    public String sid;
    public String avatar;
    /**
     * enable is a separate flag, not tied to isSelected here.
     */
    public boolean isSelected;
    public boolean enable;
}
