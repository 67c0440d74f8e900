/*
 * Handles the JSON reply to a class-circle reply request. A successful body has its message part
 * parsed into a ClassCircleReplyEntity, while any other body is parsed whole into a ResultEntity.
 * A null reply dispatches null, so the callback must check which of the three it got.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ClassCircleReplyEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ClassReplyJsonListener implements Response.Listener<JSONObject> {
    final PhotoController owner;
    final ResultCallback callback;

    ClassReplyJsonListener(PhotoController photoController, ResultCallback resultCallback) {
        this.owner = photoController;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            if (this.owner.isSuccess(response.toString())) {
                // Event 12002 is recorded only on the success branch and before dispatch, so a
                // rejected or empty reply is never counted.
                StatisticsManager.getInstance().onEvent(12002);
                this.owner.dispatchCallback(this.callback, (ClassCircleReplyEntity) JsonUtils.fromJson(this.owner.getMessage(response.toString()), ClassCircleReplyEntity.class));
            } else {
                this.owner.dispatchCallback(this.callback, (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class));
            }
        } else {
            this.owner.dispatchCallback(this.callback, null);
        }
    }
}
