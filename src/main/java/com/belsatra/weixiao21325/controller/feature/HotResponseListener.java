package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

import org.json.JSONObject;

/**
 * Hands the list of the most followed people to the manager, which parses it off the main thread into contacts
 * (null if the reply failed); no reply gives null.
 */
class HotResponseListener implements Response.Listener<JSONObject> {
    final WikiRequestManager manager;
    final ResultCallback callback;

    HotResponseListener(WikiRequestManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A missing reply is answered at once on this thread; only a real reply goes to the worker
        // thread.
        if (response == null) {
            this.manager.dispatchCallback(this.callback, null);
        } else {
            // The reply goes on as text for the worker to parse; nothing here checks for success
            // first.
            this.manager.startNetworkThread(response.toString(), this.callback);
        }
    }
}
