/*
 * Handles the reply-to-mail answer by parsing the full response into a ResultEntity without an
 * isSuccess check, so success and refusal both reach the callback in the same form. The message
 * starts as null, so a null response leads to a null dispatch through the same single call.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class MailResultResponseListener implements Response.Listener<JSONObject> {
    final MailManager manager;
    final ResultCallback callback;

    MailResultResponseListener(MailManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        ResultEntity message = null;
        if (response != null) {
            message = (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class);
        }
        this.manager.dispatchCallback(this.callback, message);
    }
}
