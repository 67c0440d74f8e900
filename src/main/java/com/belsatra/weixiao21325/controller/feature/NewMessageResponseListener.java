/*
 * Handles a successful new-message response by turning the JSON object back into text. That text
 * goes through the controller's getMessage and is parsed as a SystemMessageNewEntity, which is
 * then passed to dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.SystemMessageNewEntity;

import org.json.JSONObject;

class NewMessageResponseListener implements Response.Listener<JSONObject> {
    final SystemMessageController controller;
    final ResultCallback callback;

    NewMessageResponseListener(SystemMessageController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // No isSuccess check runs before parsing, so the parsed entity is handed on whatever the
        // response reports.
        SystemMessageNewEntity entity = (SystemMessageNewEntity) JsonUtils.fromJson(this.controller.getMessage(response.toString()), SystemMessageNewEntity.class);
        this.controller.dispatchCallback(this.callback, entity);
    }
}
