/*
 * Turns the Volley reply of a search by name into a single value for the caller, and every branch
 * ends in the manager's dispatchCallback. The success check and the message lookup both work on
 * the reply's JSON text, so the JSONObject is rebuilt with toString for each call.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles a search of people by name: a List of ContactPersonEntity on success, the whole reply as
 * a ResultEntity otherwise, null when there is no reply.
 */
class NameResponseListener implements Response.Listener<JSONObject> {
    final WikiRequestManager manager;
    final ResultCallback callback;

    NameResponseListener(WikiRequestManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // This is checked before toString is called on the reply.
        if (response == null) {
            this.manager.dispatchCallback(this.callback, null);
        } else if (this.manager.isSuccess(response.toString())) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, which
            // Gson needs to build ContactPersonEntity items rather than untyped maps.
            List<ContactPersonEntity> persons = JsonUtils.parseList(this.manager.getMessage(response.toString()),
                    new TypeToken<List<ContactPersonEntity>>() {
                    }.getType());
            this.manager.dispatchCallback(this.callback, persons);
        } else {
            this.manager.dispatchCallback(this.callback, JsonUtils.fromJson(response.toString(), ResultEntity.class));
        }
    }
}
