package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * Volley error listener for the user's own profile; a failed request reaches the caller as null.
 */
class MyProfileErrorListener implements Response.ErrorListener {
    final WikiRequestManager manager;
    final ResultCallback callback;

    MyProfileErrorListener(WikiRequestManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is dropped; callers see the same null as for a missing reply.
        this.manager.dispatchCallback(this.callback, null);
    }
}
