/*
 * Success side of submitRequest: the whole response is parsed as a ResultEntity with no isSuccess
 * check. Both accepted and refused outcomes reach the callback as that one type through
 * dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ResultResponseListener implements Response.Listener<JSONObject> {
    final SystemMessageController controller;
    final ResultCallback callback;

    ResultResponseListener(SystemMessageController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        ResultEntity result = (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class);
        this.controller.dispatchCallback(this.callback, result);
    }
}
