package com.belsatra.weixiao21325.model.jentity;

/**
 * An evaluation tag a teacher can be invited to comment on, and whether it is chosen.
 */
public class SelectingTeacherListDetailEntity {
    /**
     * Text here but Integer in SendInviteItemEntity.tagId, so convert it when sending.
     */
    public String tag_id;
    public String tag_name;
    public int parent_tag_id;
    public boolean buttonSelected;
}
