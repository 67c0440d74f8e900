package com.belsatra.weixiao21325.model.jentity;

/**
 * A request to join a class: who sent it, the note and whether it was approved.
 */
public class ClassMessageEntity {
    /**
     * No setters or constructor, so only reflection, such as a JSON binder, can fill these private
     * fields.
     */
    private long id;
    private String realname;
    private String msg;
    private String avatar;
    private int processed;
    private int result;

    public long getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getMsg() {
        return msg;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getProcessed() {
        return processed;
    }

    public int getResult() {
        return result;
    }
}
