/*
 * Converts a non-null JSON reply into a ResultEntity for the stored callback and passes null
 * through unchanged, both via the owner's dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class NullableJsonListener implements Response.Listener<JSONObject> {
    final PhotoController owner;
    final ResultCallback callback;

    NullableJsonListener(PhotoController photoController, ResultCallback resultCallback) {
        this.owner = photoController;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Guarding here keeps response.toString from being called on null. An empty reply reaches
        // the callback as null instead.
        if (response != null) {
            this.owner.dispatchCallback(this.callback, (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class));
        } else {
            this.owner.dispatchCallback(this.callback, null);
        }
    }
}
