package com.belsatra.weixiao21325.controller.feature;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Fetches a user's short profile (name, avatar) into UserProfileCacheController's cache, and drops
 * the cached profile of a chat that is deleted, so it is fetched afresh when it comes back.
 */
public class ProfileFetcher extends BaseController {
    private static ProfileFetcher instance;

    public static synchronized ProfileFetcher getInstance() {
        if (instance == null) {
            instance = new ProfileFetcher();
        }
        return instance;
    }

    /**
     * Fetches user uid of school sid; once cached, the screens hear ACTION_PROFILE_CHANGED. The
     * callback gets the UserProfileMiniEntity, or null when the request failed.
     */
    public void fetchByUid(final long uid, final String sid, final ResultCallback callback) {
        apiClient.getUserProfileMini(uid, sid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                UserProfileMiniEntity entity = null;
                // A refusal or an unparseable message also leaves entity null, so the callback
                // gets null for those as well.
                if (response != null && isSuccess(response.toString())) {
                    entity = JsonUtils.fromJson(getMessage(response.toString()), UserProfileMiniEntity.class);
                    if (entity != null) {
                        // Filed under the uid and sid it was asked for, where getProfile looks.
                        entity.uid = uid;
                        // gid 0 files this as a user's profile, not a group's. clearFriend drops
                        // only such profiles.
                        entity.gid = 0;
                        entity.sid = sid;
                        // The profile is cached before the broadcast, so screens that read the
                        // cache on ACTION_PROFILE_CHANGED find the new one.
                        UserProfileCacheController.getInstance().cacheProfile(entity);
                        UserProfileCacheController.getInstance().notifyProfileChanged(entity);
                    }
                }
                dispatchCallback(callback, entity);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dispatchCallback(callback, null);
            }
        });
    }

    /** Drops the cached profile of the one-to-one chat with user uid of school sid. */
    public void clearFriend(long uid, String sid) {
        // Entries are removed through the iterator of the values view, which takes them out of the
        // map without breaking the loop.
        Iterator<UserProfileMiniEntity> profiles = UserProfileCacheController.getInstance().profileCache.values().iterator();
        while (profiles.hasNext()) {
            UserProfileMiniEntity profile = profiles.next();
            // An empty or null sid matches the uid at any school.
            if (profile.gid == 0 && profile.uid == uid && (TextUtils.isEmpty(sid) || TextUtils.equals(sid, profile.sid))) {
                profiles.remove();
            }
        }
    }

    /** Drops the cached profile of group chat gid. */
    public void clearGroup(long gid) {
        Iterator<UserProfileMiniEntity> profiles = UserProfileCacheController.getInstance().profileCache.values().iterator();
        while (profiles.hasNext()) {
            // gid 0 marks one-to-one profiles, so clearGroup(0) drops every user profile too.
            if (profiles.next().gid == gid) {
                profiles.remove();
            }
        }
    }
}
