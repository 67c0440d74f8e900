package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Hands an account request's result on: on success the message parsed as the expected entity
 * (or the whole answer when a ResultEntity is expected), otherwise the ResultEntity with the
 * server's message.
 */
class AccountResponseListener implements Response.Listener<JSONObject> {
    private final ThemeManager manager;
    private final ResultCallback callback;
    private final Type type;

    AccountResponseListener(ThemeManager manager, ResultCallback callback, Type type) {
        this.manager = manager;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onResponse(JSONObject response) {
        String content = response.toString();
        // When ResultEntity is the expected type, even a success is parsed from the whole answer,
        // so the caller sees result and message. Other types are parsed from the message alone. A
        // failure always yields a ResultEntity, so callers check the type of what they get.
        if (manager.isSuccess(content) && type != ResultEntity.class) {
            manager.dispatchCallback(callback, JsonUtils.<Object>fromJson(manager.getMessage(content), type));
        } else {
            manager.dispatchCallback(callback, JsonUtils.fromJson(content, ResultEntity.class));
        }
    }
}
