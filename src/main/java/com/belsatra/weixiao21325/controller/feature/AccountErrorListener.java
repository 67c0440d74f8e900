package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * A failed account request (no network, server error) hands null to the callback.
 */
class AccountErrorListener implements Response.ErrorListener {
    private final ThemeManager manager;
    private final ResultCallback callback;

    AccountErrorListener(ThemeManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is dropped. The callback can't tell a network failure from a server
        // error; null is its only sign of failure.
        manager.dispatchCallback(callback, null);
    }
}
