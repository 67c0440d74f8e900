/*
 * Parses a leave list response into a LeaveListEntity from the part getMessage extracts and hands
 * it to the LeaveController's dispatchCallback; a null response dispatches null.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.LeaveListEntity;

import org.json.JSONObject;

class LeaveListResponseHandler implements Response.Listener<JSONObject> {
    final LeaveController parser;
    final ResultCallback callback;

    LeaveListResponseHandler(LeaveController parser, ResultCallback callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response !=  null) {
            // No isSuccess check is made here, so a refused request is still parsed as a
            // LeaveListEntity from whatever getMessage returns for it.
            LeaveListEntity entity = (LeaveListEntity) JsonUtils.fromJson(this.parser.getMessage(response
                    .toString()), LeaveListEntity.class);
            this.parser.dispatchCallback(this.callback, entity);
        } else {
            this.parser.dispatchCallback(this.callback, null);
        }
    }
}
