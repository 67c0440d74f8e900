/*
 * Error listener that discards the VolleyError and dispatches null to the stored callback via the
 * owning PhotoController.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorHandler implements Response.ErrorListener {
    final PhotoController owner;
    final ResultCallback callback;

    EmptyErrorHandler(PhotoController photoController, ResultCallback resultCallback) {
        this.owner = photoController;
        this.callback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.owner.dispatchCallback(this.callback, null);
    }
}
