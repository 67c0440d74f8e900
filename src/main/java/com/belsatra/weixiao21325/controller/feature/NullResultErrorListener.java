/*
 * Error listener for requests handled by a ContactPersonDataParser: the VolleyError is not
 * inspected and null goes to the callback through the parser's dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class NullResultErrorListener implements Response.ErrorListener {
    final ContactPersonDataParser dispatcher;
    final ResultCallback callback;

    NullResultErrorListener(ContactPersonDataParser dispatcher, ResultCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.dispatcher.dispatchCallback(this.callback, null);
    }
}
