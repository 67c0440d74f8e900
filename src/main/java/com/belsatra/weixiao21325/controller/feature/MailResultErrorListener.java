/*
 * Error listener for MailManager.replyToMail that drops the VolleyError and dispatches null
 * through the manager, letting the callback treat a transport failure like a missing result.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class MailResultErrorListener implements Response.ErrorListener {
    final MailManager manager;
    final ResultCallback callback;

    MailResultErrorListener(MailManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.manager.dispatchCallback(this.callback, null);
    }
}
