/*
 * Parses each JSON reply into a ResultEntity and hands it to the owner's dispatchCallback for the
 * stored callback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class JsonResultDispatcher implements Response.Listener<JSONObject> {
    final PhotoController owner;
    final ResultCallback callback;

    JsonResultDispatcher(PhotoController photoController, ResultCallback resultCallback) {
        this.owner = photoController;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The response is used without a null check, so it must be non-null whenever this listener
        // is called.
        this.owner.dispatchCallback(this.callback, (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class));
    }
}
