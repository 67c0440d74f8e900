package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * Handles the reply of an operation asked for by name (fetchByKey): its message as JSON text on
 * success, since the operation decides its form; the whole reply as a ResultEntity otherwise; null
 * when there is no reply.
 */
class KeyResponseListener implements Response.Listener<JSONObject> {
    final WikiRequestManager manager;
    final ResultCallback callback;

    KeyResponseListener(WikiRequestManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Three outcomes with three types for the caller: null, the message text, or a
        // ResultEntity; callers must check which they got.
        if (response == null) {
            this.manager.dispatchCallback(this.callback, null);
        } else if (this.manager.isSuccess(response.toString())) {
            // The message is passed on as unparsed text, so each caller parses it for its own
            // operation.
            this.manager.dispatchCallback(this.callback, this.manager.getMessage(response.toString()));
        } else {
            // A refusal keeps the whole reply, not just its message.
            this.manager.dispatchCallback(this.callback, JsonUtils.fromJson(response.toString(), ResultEntity.class));
        }
    }
}
