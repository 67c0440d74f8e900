/*
 * Turns each JSON reply into a ResultEntity and dispatches it through the owning PhotoController
 * to the stored callback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ResultJsonListener implements Response.Listener<JSONObject> {
    final PhotoController owner;
    final ResultCallback callback;

    ResultJsonListener(PhotoController photoController, ResultCallback resultCallback) {
        this.owner = photoController;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The reply is used without checking for null, so a non-null response is required here.
        this.owner.dispatchCallback(this.callback, (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class));
    }
}
