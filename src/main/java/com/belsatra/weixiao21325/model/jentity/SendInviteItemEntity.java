package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * One invited teacher and the tag ids chosen for the evaluation.
 */
public class SendInviteItemEntity {
    /**
     * Text, though teacher uids elsewhere are long; convert when filling it in.
     */
    public String teacherId;
    public ArrayList<Integer> tagId;
}
