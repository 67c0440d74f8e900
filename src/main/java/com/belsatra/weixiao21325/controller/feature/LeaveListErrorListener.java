/*
 * Error listener for leave list requests: whatever the VolleyError, the callback gets null through
 * the LeaveController's dispatchCallback, matching what LeaveListResponseHandler and
 * LeaveListResponseListener send for a null response.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class LeaveListErrorListener implements Response.ErrorListener {
    final LeaveController parser;
    final ResultCallback callback;

    LeaveListErrorListener(LeaveController parser, ResultCallback callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.parser.dispatchCallback(this.callback, null);
    }
}
