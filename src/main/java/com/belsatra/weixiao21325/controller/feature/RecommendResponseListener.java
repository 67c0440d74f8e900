package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

import org.json.JSONObject;

/**
 * Hands the recommended contacts to the manager, which keeps the reply in its cache slot and
 * parses it off the main thread; no reply gives null.
 */
class RecommendResponseListener implements Response.Listener<JSONObject> {
    final WikiRequestManager manager;
    final ResultCallback callback;

    RecommendResponseListener(WikiRequestManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response == null) {
            this.manager.dispatchCallback(this.callback, null);
        } else {
            // The reply text and the callback go on together. This listener does not answer the
            // callback itself when there is a reply.
            this.manager.startSyncRequest(response.toString(), this.callback);
        }
    }
}
