package com.belsatra.weixiao21325.controller.feature;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.model.jentity.ReadEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which items (news, messages, exams, physical reports) have been opened, per owner (a
 * school, a user or a student number), so lists can show them as read. Kept on the device in its
 * own SharedPreferences file.
 */
public class NewsReadController {
    private static final String PREFS_NAME = "news_read";

    private final SharedPreferences prefs =
            MainApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    /** The owner's read items; a new list each time, empty if none. */
    public ArrayList<ReadEntity> getReadList(long ownerId) {
        ArrayList<ReadEntity> reads = new ArrayList<>();
        for (String id : readIds(ownerId)) {
            ReadEntity entity = new ReadEntity();
            // markRead stores each id as its decimal string, so it parses back to the same long.
            entity.id = Long.parseLong(id);
            reads.add(entity);
        }
        return reads;
    }

    public ArrayList<ReadEntity> getReadEntities(long ownerId) {
        return getReadList(ownerId);
    }

    public ArrayList<ReadEntity> getReadRecords(long ownerId) {
        return getReadList(ownerId);
    }

    public void markRead(long ownerId, long id) {
        // The set from getStringSet must not be modified in place, and handing the same instance
        // back may not be saved, so the ids are copied into a new set first.
        Set<String> ids = new HashSet<>(readIds(ownerId));
        // Only a new id is written; marking an item read twice changes nothing.
        if (ids.add(String.valueOf(id))) {
            prefs.edit().putStringSet(key(ownerId), ids).apply();
        }
    }

    /** Records item id as read for the owner, as an opened detail screen does. */
    public void init(long ownerId, long id) {
        markRead(ownerId, id);
    }

    private Set<String> readIds(long ownerId) {
        // An owner with nothing read yet gets an empty set, not null.
        return prefs.getStringSet(key(ownerId), Collections.<String>emptySet());
    }

    private static String key(long ownerId) {
        return "read_" + ownerId;
    }
}
