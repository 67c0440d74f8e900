package com.belsatra.weixiao21325.model.jentity;

/**
 * The server reply to sending evaluations.
 */
public class TeacherSendSomeInviteEntity {
    public boolean diamond;
    /**
     * An int, not a boolean like diamond.
     */
    public int isFirst;
    public String message;
}
