package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * Volley error listener for the recommended contacts; a failed request reaches the caller as null.
 */
class RecommendErrorListener implements Response.ErrorListener {
    final WikiRequestManager manager;
    final ResultCallback callback;

    RecommendErrorListener(WikiRequestManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request reaches the caller as null, the same as no reply, whatever the error.
        this.manager.dispatchCallback(this.callback, null);
    }
}
