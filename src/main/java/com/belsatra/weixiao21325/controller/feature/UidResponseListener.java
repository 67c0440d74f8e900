/*
 * Turns a Volley reply for one user's profile into the object passed to the caller's callback. The
 * owning WikiRequestManager judges the reply's status and extracts its payload, and each branch
 * ends in one dispatchCallback call.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileEntity;

import org.json.JSONObject;

/**
 * Handles a user's profile reply (fetchByUid): a UserProfileEntity on success, the whole reply as a ResultEntity otherwise, null when there
 * is no reply.
 */
class UidResponseListener implements Response.Listener<JSONObject> {
    /**
     * Supplies isSuccess, getMessage and dispatchCallback; the listener keeps no other state.
     */
    final WikiRequestManager manager;
    final ResultCallback callback;

    UidResponseListener(WikiRequestManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response == null) {
            this.manager.dispatchCallback(this.callback, null);
        } else if (this.manager.isSuccess(response.toString())) {
            // The profile is parsed from the text that getMessage extracts, not from the whole
            // reply object.
            UserProfileEntity entity = JsonUtils.fromJson(this.manager.getMessage(response.toString()), UserProfileEntity.class);
            this.manager.dispatchCallback(this.callback, entity);
        } else {
            // A refusal reaches the caller as a non-null ResultEntity, which sets it apart from a
            // network failure; UidErrorListener reports a failure as null.
            this.manager.dispatchCallback(this.callback, JsonUtils.fromJson(response.toString(), ResultEntity.class));
        }
    }
}
