/*
 * Parses an operation response as a ResultEntity, taken from the full JSON text rather than from
 * an extracted message field, and hands it to dispatchCallback. The controller pairs it with
 * OperationErrorListener for answering questions and marking messages read.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class OperationResponseListener implements Response.Listener<JSONObject> {
    final SystemMessageController controller;
    final ResultCallback callback;

    OperationResponseListener(SystemMessageController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        ResultEntity result = (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class);
        this.controller.dispatchCallback(this.callback, result);
    }
}
