package com.belsatra.weixiao21325.model.jentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The little of a user or group that chats and contacts show: ids, name, avatar and, for a group, its members.
 */
public class UserProfileMiniEntity implements Serializable {
    public long uid;
    public long gid;
    public String sid;
    public String name;
    public String avatar;
    public ArrayList<UserProfileMiniEntity> members;

    public UserProfileMiniEntity() {
    }

    /**
     * Copies only uid, name and avatar; gid, sid and members stay unset.
     */
    public UserProfileMiniEntity(UserProfileEntity user) {
        this.uid = user.uid;
        this.name = user.name;
        this.avatar = user.avatar;
    }

    /**
     * Takes uid from person.id; gid and members stay unset.
     */
    public UserProfileMiniEntity(ContactsPersonEntity person) {
        this.uid = person.id;
        this.sid = person.sid;
        this.name = person.name;
        this.avatar = person.avatar;
    }
}
