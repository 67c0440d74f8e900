/*
 * Error listener paired with MailDetailResponseListener by MailManager.fetchMailDetail; the
 * VolleyError is not inspected and the callback receives null through the manager's
 * dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class MailDetailErrorListener implements Response.ErrorListener {
    final MailManager manager;
    final ResultCallback callback;

    MailDetailErrorListener(MailManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.manager.dispatchCallback(this.callback, null);
    }
}
