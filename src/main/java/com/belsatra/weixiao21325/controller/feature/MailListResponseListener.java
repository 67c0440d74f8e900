/*
 * Handles the mail list answer for MailManager.fetchMailList by parsing the response's getMessage
 * part into a MailListEntity and dispatching it; a null response dispatches null.
 */
package com.belsatra.weixiao21325.controller.feature;

import android.util.Log;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.MailListEntity;

import org.json.JSONObject;

class MailListResponseListener implements Response.Listener<JSONObject> {
    final MailManager manager;
    final ResultCallback callback;

    MailListResponseListener(MailManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // String.valueOf lets a null response be logged as the text null instead of failing before
        // the null check below.
        Log.i("list", String.valueOf(response));
        if (response != null) {
            // Parsed without an isSuccess check, so the entity is built whatever status the server
            // returned.
            MailListEntity entity = (MailListEntity) JsonUtils.fromJson(this.manager.getMessage(response.toString()),
                    MailListEntity.class);
            this.manager.dispatchCallback(this.callback, entity);
            return;
        }
        this.manager.dispatchCallback(this.callback, null);
    }
}
