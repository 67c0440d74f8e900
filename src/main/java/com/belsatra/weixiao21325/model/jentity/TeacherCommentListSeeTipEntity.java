package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * A group of comments under one parent evaluation tag.
 */
public class TeacherCommentListSeeTipEntity {
    /**
     * Comments are grouped by this id; parent_name is the group's label.
     */
    public int parent_tag_id;
    public String parent_name;
    public ArrayList<TeacherCommentListSeeChildTipEntity> child;
}
