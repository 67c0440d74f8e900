/*
 * Parses every JSON reply into a ResultEntity and dispatches it to the stored callback through the
 * owning PhotoController.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ResultDispatcher implements Response.Listener<JSONObject> {
    final PhotoController owner;
    final ResultCallback callback;

    ResultDispatcher(PhotoController photoController, ResultCallback resultCallback) {
        this.owner = photoController;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // toString is called directly on the response, so this listener requires a non-null reply.
        this.owner.dispatchCallback(this.callback, (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class));
    }
}
