/*
 * Keeps user and group mini profiles in an in-memory map keyed by uid, gid and school. A
 * single-thread executor runs one task queued at construction and one for each profile cached
 * without checkCache. Profiles enter through cacheProfile, either directly or by walking a
 * contacts tree, and changes are announced with local broadcasts. Lookups answer from the map; on
 * a miss they start a fetch by uid for gid 0 or by gid otherwise.
 */
package com.belsatra.weixiao21325.controller.feature;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;
import com.belsatra.weixiao21325.model.settings.ContactsStore;
import com.belsatra.weixiao21325.model.settings.ProfileStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserProfileCacheController extends BaseRequestHelper {
    public static final String PROFILE_CHANGED_ACTION = "ACTION_PROFILE_CHANGED";
    public static final String PROFILE_CACHE_CHANGED_ACTION = "ACTION_PROFILE_CACHE_CHANGED";

    private static UserProfileCacheController instance;
    /**
     * One worker thread runs tasks in submission order, so the task queued by the constructor runs
     * before any save queued later.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    ContactsStore contactsStore = new ContactsStore();
    ProfileStore profileStore = new ProfileStore();
    public HashMap<String, UserProfileMiniEntity> profileCache = new HashMap<>();

    public static UserProfileCacheController getInstance() {
        if (instance == null) {
            instance = new UserProfileCacheController();
        }
        return instance;
    }

    private UserProfileCacheController() {
        loadCache();
    }

    private void loadCache() {
        // The Thread is used only as a Runnable: the executor's worker calls its run method, and
        // the thread is never started on its own.
        Thread task = new Thread(new UserListMembersTask(this));
        this.executor.execute(task);
    }

    private void saveProfileAsync(UserProfileMiniEntity entity) {
        Thread task = new Thread(new GroupMembersSaveTask(this, entity));
        this.executor.execute(task);
    }

    public void cacheProfile(UserProfileMiniEntity entity) {
        cacheProfile(entity, false);
    }

    // Group profiles (gid > 0) are keyed without a school id
    private String buildCacheKey(long uid, long gid, String sid) {
        // An empty sid falls back to AppConfig.schoolId. For example, uid 7, gid 0 and an empty
        // sid give "7:0:" plus schoolId, while uid 7, gid 3 give "7:3:0" whatever sid is.
        String sch = sid;
        if (StringUtils.isEmpty(sch)) {
            sch = AppConfig.schoolId;
        }
        return uid + ":" + gid + ":" + (gid <= 0 ? sch : "0");
    }

    public void cacheProfile(UserProfileMiniEntity entity, boolean checkCache) {
        // Always updates the map and replaces any entry with the same key. Passing true for
        // checkCache skips the queued save, which cacheProfiles forwards from its caller.
        this.profileCache.put(buildCacheKey(entity.uid, entity.gid, entity.sid),
                entity);
        if (!checkCache) {
            saveProfileAsync(entity);
        }
    }

    public void cacheContacts(ArrayList<ContactsPersonEntity> contacts) {
        // One broadcast follows the whole walk, rather than one per profile.
        cacheContactNodes(contacts);
        notifyCacheChanged();
    }

    public void cacheContactNodes(ArrayList<ContactsPersonEntity> contacts) {
        // Walks the tree depth first. Each non-null node whose node is "person" is cached and
        // queued for saving, and every node's data list is walked whether or not it is a person; a
        // null or empty list ends the recursion.
        if (contacts != null && !contacts.isEmpty()) {
            for (ContactsPersonEntity item : contacts) {
                if (item != null) {
                    if ("person".equals(item.node)) {
                        cacheProfile(new UserProfileMiniEntity(item));
                    }
                    cacheContactNodes(item.data);
                }
            }
        }
    }

    public void cacheProfiles(ArrayList<UserProfileMiniEntity> users, boolean checkCache) {
        for (UserProfileMiniEntity profile : users) {
            cacheProfile(profile, checkCache);
        }
    }

    public void notifyCacheChanged() {
        Intent intent = new Intent(PROFILE_CACHE_CHANGED_ACTION);
        LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
    }

    public void notifyProfileChanged(UserProfileMiniEntity entity) {
        Intent intent = new Intent(PROFILE_CHANGED_ACTION);
        intent.putExtra("entity", entity);
        LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
    }

    public void fetchProfile(long uid, long gid, String sid, ResultCallback callback) {
        // A cached profile is delivered at once through dispatchCallback; otherwise the fetcher
        // receives the callback. A negative gid goes to the group fetcher, yet its key includes
        // the school, because the key tests gid <= 0.
        UserProfileMiniEntity entity = (UserProfileMiniEntity) this.profileCache.get(buildCacheKey(uid, gid, sid));
        if (entity != null) {
            dispatchCallback(callback, entity);
        } else if (gid == 0) {
            ProfileFetcher.getInstance().fetchByUid(uid, sid, callback);
        } else {
            GroupProfileFetcher.getInstance().fetchByGid(gid, callback);
        }
    }

    public UserProfileMiniEntity getProfile(long uid, long gid, String sid) {
        // Never returns null. On a miss it starts a fetch with no callback and returns a
        // placeholder holding only uid and gid; the placeholder is not put into profileCache here.
        UserProfileMiniEntity entity = this.profileCache.get(buildCacheKey(uid, gid, sid));
        if (entity == null) {
            if (gid == 0) {
                ProfileFetcher.getInstance().fetchByUid(uid, sid, null);
            } else {
                GroupProfileFetcher.getInstance().fetchByGid(gid, null);
            }
            entity = new UserProfileMiniEntity();
            entity.uid = uid;
            entity.gid = gid;
        }
        return entity;
    }

}
