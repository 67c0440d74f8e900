/*
 * Volley passes the class-list reply to onResponse; ModuleManager supplies the success check, the
 * message extraction and dispatchCallback, which hands the parsed result to the caller's
 * ResultCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.MyClassListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * Parses the class list reply: the message part as a MyClassListEntity on success, otherwise the
 * whole reply as a ResultEntity.
 */
class ClassListResponseListener implements Response.Listener<JSONObject> {
    final ModuleManager manager;
    final ResultCallback callback;

    ClassListResponseListener(ModuleManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Serialised once so the success check, the message extraction and the fallback parse all
        // read the same text.
        String json = response.toString();
        if (manager.isSuccess(json)) {
            manager.dispatchCallback(callback, JsonUtils.fromJson(manager.getMessage(json), MyClassListEntity.class));
        } else {
            // A refused reply is not dropped: the callback gets the server's ResultEntity, so it
            // must tell it apart from a MyClassListEntity.
            manager.dispatchCallback(callback, JsonUtils.fromJson(json, ResultEntity.class));
        }
    }
}
