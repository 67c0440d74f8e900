/*
 * Error listener for a leave detail request: the VolleyError is dropped and the LeaveController's
 * dispatchCallback receives null, the same value a null response yields in
 * LeaveDetailResponseListener.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class LeaveDetailErrorListener implements Response.ErrorListener {
    final LeaveController parser;
    final ResultCallback callback;

    LeaveDetailErrorListener(LeaveController parser, ResultCallback callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.parser.dispatchCallback(this.callback, null);
    }
}
