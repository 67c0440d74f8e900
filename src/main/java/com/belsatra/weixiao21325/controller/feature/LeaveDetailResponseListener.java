/*
 * Turns a leave detail response into exactly one dispatchCallback call on the LeaveController. A
 * response failing isSuccess goes out as a ResultEntity parsed from the whole text, a passing one
 * as a LeaveDetailEntity parsed from its getMessage part, and a null response as null.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.LeaveDetailEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class LeaveDetailResponseListener implements Response.Listener<JSONObject> {
    final LeaveController parser;
    final ResultCallback callback;

    LeaveDetailResponseListener(LeaveController parser, ResultCallback callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Starts as null so a null response falls through to the single dispatch at the end.
        LeaveDetailEntity leaveDetail = null;
        if (response != null) {
            String responseStr = response.toString();
            if (!this.parser.isSuccess(responseStr)) {
                ResultEntity message = (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class);
                this.parser.dispatchCallback(this.callback, message);
                return;
            }
            leaveDetail = (LeaveDetailEntity) JsonUtils.fromJson(this.parser.getMessage(response.toString()), LeaveDetailEntity.class);
        }
        this.parser.dispatchCallback(this.callback, leaveDetail);
    }
}
