/*
 * Answer handler for MailManager.fetchMailDetail. A response passing isSuccess yields a
 * MailDetailEntity parsed from its getMessage part, a failing one a ResultEntity parsed from the
 * full text, and a null response yields null, each sent once through the manager's
 * dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.MailDetailEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class MailDetailResponseListener implements Response.Listener<JSONObject> {
    final MailManager manager;
    final ResultCallback callback;

    MailDetailResponseListener(MailManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            if (this.manager.isSuccess(response.toString())) {
                MailDetailEntity entity = (MailDetailEntity) JsonUtils.fromJson(this.manager.getMessage(response.toString()),
                        MailDetailEntity.class);
                this.manager.dispatchCallback(this.callback, entity);
                return;
            } else {
                // Failures are parsed from the whole response rather than the message part, so the
                // callback receives the server's full result object.
                ResultEntity resultEntity = (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class);
                this.manager.dispatchCallback(this.callback, resultEntity);
                return;
            }
        }
        this.manager.dispatchCallback(this.callback, null);
    }
}
