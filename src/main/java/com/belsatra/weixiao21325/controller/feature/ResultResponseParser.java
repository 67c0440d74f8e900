/*
 * Success listener that skips isSuccess and getMessage. The entire response body becomes one
 * ResultEntity for the callback, so a reply whose result is false arrives in the same form as one
 * whose result is true.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ResultResponseParser implements Response.Listener<JSONObject> {
    final AlbumUploadManager owner;
    final ResultCallback callback;

    ResultResponseParser(AlbumUploadManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        owner.dispatchCallback(callback, (ResultEntity) JsonUtils.fromJson(response.toString(),
                ResultEntity.class));
    }
}
