/*
 * Converts every JSON reply into a ResultEntity and passes it to the owner's dispatchCallback with
 * the stored callback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ResultJsonHandler implements Response.Listener<JSONObject> {
    final PhotoController owner;
    final ResultCallback callback;

    ResultJsonHandler(PhotoController photoController, ResultCallback resultCallback) {
        this.owner = photoController;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Calling toString directly on response means this listener must only receive non-null
        // replies.
        this.owner.dispatchCallback(this.callback, (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class));
    }
}
