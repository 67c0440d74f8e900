/*
 * Error listener for leave requests that ignores the VolleyError and passes null to the
 * LeaveController's dispatchCallback, so the caller sees a failure the same way as an empty
 * answer.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class LeaveErrorListener implements Response.ErrorListener {
    final LeaveController parser;
    final ResultCallback callback;

    LeaveErrorListener(LeaveController parser, ResultCallback callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.parser.dispatchCallback(this.callback, null);
    }
}
