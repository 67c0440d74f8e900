/*
 * Error listener that ignores the VolleyError and sends null to the stored callback through the
 * owner's dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorResponder implements Response.ErrorListener {
    final PhotoController owner;
    final ResultCallback callback;

    EmptyErrorResponder(PhotoController photoController, ResultCallback resultCallback) {
        this.owner = photoController;
        this.callback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.owner.dispatchCallback(this.callback, null);
    }
}
