package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;

import org.json.JSONObject;

/**
 * Fetches a group chat's short profile (its name and members, whose avatars make up the group's
 * avatar) into UserProfileCacheController's cache.
 */
public class GroupProfileFetcher extends BaseController {
    private static GroupProfileFetcher instance;

    public static synchronized GroupProfileFetcher getInstance() {
        if (instance == null) {
            instance = new GroupProfileFetcher();
        }
        return instance;
    }

    /**
     * Fetches group gid; once cached, the screens hear ACTION_PROFILE_CHANGED. The callback gets
     * the UserProfileMiniEntity, or null when the request failed.
     */
    public void fetchByGid(final long gid, final ResultCallback callback) {
        apiClient.getGroupProfile(gid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                UserProfileMiniEntity entity = null;
                // A missing, refused or unparseable reply gives the callback null, and nothing is
                // cached or broadcast.
                if (response != null && isSuccess(response.toString())) {
                    entity = JsonUtils.fromJson(getMessage(response.toString()), UserProfileMiniEntity.class);
                    if (entity != null) {
                        // Filed under uid 0 and the gid, where getProfile looks for groups.
                        entity.uid = 0;
                        entity.gid = gid;
                        // The profile is cached before the broadcast, so screens reacting to
                        // ACTION_PROFILE_CHANGED find the new profile.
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
}
