package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * Handles the reply to adding a friend of a given school: the whole reply as a ResultEntity, so the caller reads its result
 * and message; null when there is no reply.
 */
class AddFriendUidResponseListener implements Response.Listener<JSONObject> {
    final WikiRequestManager manager;
    final ResultCallback callback;

    AddFriendUidResponseListener(WikiRequestManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        ResultEntity result = null;
        if (response != null) {
            // There is no isSuccess check here. Success and refusal both come back as a
            // ResultEntity, and the caller reads its result to tell them apart.
            result = JsonUtils.fromJson(response.toString(), ResultEntity.class);
        }
        this.manager.dispatchCallback(this.callback, result);
    }
}
