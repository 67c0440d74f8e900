package com.belsatra.weixiao21325.model.jentity;

/**
 * A cell of the group chat member grid: a member (iconType 0) or an add/remove button.
 */
public class GroupChatMemberEntity {
    public long uid;
    public String name;
    public String avatar;
    /**
     * Any non-zero value marks a button cell rather than a member.
     */
    public int iconType;
}
