/*
 * Handles the reply list answer for MailManager.fetchMailReplies. When isSuccess accepts the
 * response text, its getMessage part is parsed into a MailDetailEntity.ReplyList; otherwise the
 * whole text becomes a ResultEntity, and either result goes through the manager's
 * dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.MailDetailEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class MailReplyListResponseListener implements Response.Listener<JSONObject> {
    final MailManager manager;
    final ResultCallback callback;

    MailReplyListResponseListener(MailManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Each response reaches the callback as either a reply list or a ResultEntity; this
        // listener never dispatches null.
        if (this.manager.isSuccess(response.toString())) {
            MailDetailEntity.ReplyList detail = (MailDetailEntity.ReplyList) JsonUtils.fromJson(this.manager
                            .getMessage(response.toString()),
                    MailDetailEntity.ReplyList.class);
            this.manager.dispatchCallback(this.callback, detail);

        }  else {
            ResultEntity resultEntity = (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class);
            this.manager.dispatchCallback(this.callback, resultEntity);
            return;
        }

    }
}
