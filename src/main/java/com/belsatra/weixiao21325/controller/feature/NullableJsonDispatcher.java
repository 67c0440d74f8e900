/*
 * Parses a JSON reply into a ResultEntity and dispatches it through the owner, or dispatches null
 * when the reply itself is null.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class NullableJsonDispatcher implements Response.Listener<JSONObject> {
    final PhotoController owner;
    final ResultCallback callback;

    NullableJsonDispatcher(PhotoController photoController, ResultCallback resultCallback) {
        this.owner = photoController;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A null reply yields the same null dispatch that the error listeners in this package
        // send, so the callback cannot tell the two apart.
        if (response != null) {
            this.owner.dispatchCallback(this.callback, (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class));
        } else {
            this.owner.dispatchCallback(this.callback, null);
        }
    }
}
