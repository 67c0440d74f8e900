package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;

/**
 * A user who liked a circle post. Two records are equal when they name the same user.
 */
public class BrowseRecordEntity implements Serializable {
    public long uid;
    public String avatar;
    public String name;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BrowseRecordEntity)) {
            return false;
        }
        // Only uid counts and avatar and name are ignored, so a set keeps one record per user.
        return uid == ((BrowseRecordEntity) o).uid;
    }

    @Override
    public int hashCode() {
        // Same value as Long.hashCode(uid), so it agrees with equals.
        return (int) (uid ^ (uid >>> 32));
    }
}
