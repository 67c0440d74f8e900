package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

import org.json.JSONObject;

/**
 * Hands the server's reply with the school's contacts (list path, cache slot 29) to the manager, which parses and caches it off the main
 * thread, or falls back to the cache when there is no reply.
 */
class ListResponseListener implements Response.Listener<JSONObject> {
    final WikiRequestManager manager;
    final ResultCallback callback;

    ListResponseListener(WikiRequestManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // false selects the school's own contacts; HomeResponseListener passes true. A null
        // response is left to handleResponse.
        this.manager.handleResponse(response, this.callback, false);
    }
}
