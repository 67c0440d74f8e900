package com.belsatra.weixiao21325.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The member lists of chat groups, one JSON list per group id.
 */
public class ProfileStore {
    private static final String PREFS_NAME = "profile_store";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public ProfileStore() {
        prefs = MainApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String key(long gid) {
        return "members_" + gid;
    }

    public void saveMembers(ArrayList<UserProfileMiniEntity> members, long gid) {
        prefs.edit().putString(key(gid), gson.toJson(members)).commit();
    }

    /** The stored members of the group, or null when none are stored. */
    public ArrayList<UserProfileMiniEntity> loadMembers(long gid) {
        String json = prefs.getString(key(gid), null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<ArrayList<UserProfileMiniEntity>>() {
        }.getType());
    }

    public void deleteMembers(long gid) {
        prefs.edit().remove(key(gid)).commit();
    }
}
