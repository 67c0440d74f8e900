/*
 * On any Volley error for this request, passes null with the stored callback to the
 * ContactPersonDataParser's dispatchCallback; the error itself is neither inspected nor logged.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoticeErrorListener implements Response.ErrorListener {
    final ContactPersonDataParser controller;
    final ResultCallback callback;

    NoticeErrorListener(ContactPersonDataParser controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.controller.dispatchCallback(this.callback, null);
    }
}
