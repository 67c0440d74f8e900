package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * A conversation in the message list: with a friend (gid 0), a group, or a system channel
 * (negative friend), with its latest message, unread state and pin time.
 */
public class MessageChatEntity implements Serializable {
    public long friend;
    public long gid;
    public String sid;
    public long cid;
    public int position;
    public long top;
    public String latestMsg;
    public long updateTime;
    public int unreadCount;
    public int atMe;
    public boolean selected;
    public boolean deleted;

    /**
     * Two entries are the same conversation when friend, group and school match (no school is the
     * empty one, as the store keeps it).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessageChatEntity)) {
            return false;
        }
        MessageChatEntity other = (MessageChatEntity) o;
        // cid, position, pin time, unread state and the flags are ignored, so entries that differ
        // only there are equal.
        return friend == other.friend && gid == other.gid
                && (sid == null ? "" : sid).equals(other.sid == null ? "" : other.sid);
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of each long into the hash, as Long.hashCode does.
        int result = (int) (friend ^ (friend >>> 32));
        result = 31 * result + (int) (gid ^ (gid >>> 32));
        // Keep in step with equals when a field joins or leaves the identity.
        return 31 * result + (sid == null ? 0 : sid.hashCode());
    }
}
