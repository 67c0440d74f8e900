package com.belsatra.weixiao21325.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

/**
 * The cached user and group profiles, one JSON entry per uid, gid and school. A group's members
 * are kept apart, in ProfileStore.
 */
public class ContactsStore {
    private static final String PREFS_NAME = "contacts_store";

    private final SharedPreferences prefs;
    /**
     * members is left out of the stored JSON, so a loaded group has members null; fetch them from
     * ProfileStore.
     */
    private final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return field.getDeclaringClass() == UserProfileMiniEntity.class && "members".equals(field.getName());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public ContactsStore() {
        prefs = MainApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Adds the profile, or replaces the stored one with the same uid, gid and school. */
    public void saveProfile(UserProfileMiniEntity profile) {
        // For example, uid 5, gid 0 and sid "12" give "5:0:12"; the same three ids always
        // overwrite one entry, and a null sid is keyed the same as an empty one.
        String key = profile.uid + ":" + profile.gid + ":" + (profile.sid == null ? "" : profile.sid);
        // commit writes the entry before returning, unlike apply.
        prefs.edit().putString(key, gson.toJson(profile)).commit();
    }

    /**
     * The order of the result is not defined, because it follows the map that getAll returns.
     */
    public ArrayList<UserProfileMiniEntity> loadProfiles() {
        ArrayList<UserProfileMiniEntity> profiles = new ArrayList<>();
        // Every value in these prefs must be a profile JSON string; any other entry breaks the
        // cast.
        for (Object json : prefs.getAll().values()) {
            profiles.add(gson.fromJson((String) json, UserProfileMiniEntity.class));
        }
        return profiles;
    }
}
