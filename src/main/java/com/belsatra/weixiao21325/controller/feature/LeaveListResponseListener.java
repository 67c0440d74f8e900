/*
 * Same parsing as LeaveListResponseHandler: a non-null response becomes a LeaveListEntity built
 * from its getMessage part and is dispatched through the LeaveController; a null response
 * dispatches null.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.LeaveListEntity;

import org.json.JSONObject;

class LeaveListResponseListener implements Response.Listener<JSONObject> {
    final LeaveController parser;
    final ResultCallback callback;

    LeaveListResponseListener(LeaveController parser, ResultCallback callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            LeaveListEntity entity = (LeaveListEntity) JsonUtils.fromJson(parser.getMessage(response.toString()), LeaveListEntity.class);
            parser.dispatchCallback(this.callback, entity);
            // Returning here keeps the callback to one call per response; without it the null
            // dispatch below would follow the entity.
            return;
        }
        parser.dispatchCallback(this.callback, null);
    }
}
