package com.belsatra.weixiao21325.model.jentity;

/**
 * One message of a chat: who sent it (uid, of school sid) to whom (fuid, or group gid), what it
 * is (type 0 text, 1 picture, 2 voice; content the text or the file's address) and when.
 */
public class ChatMessageEntity {
    public long id;
    public long uid;
    public long fuid;
    public long gid;
    /**
     * sid is text, unlike the numeric ids.
     */
    public String sid;
    public int type;
    public String content;
    public long dateline;
}
