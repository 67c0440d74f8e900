/*
 * Error listener that turns any VolleyError into a null result dispatched to the stored callback
 * by the owner.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorDispatcher implements Response.ErrorListener {
    final PhotoController owner;
    final ResultCallback callback;

    ErrorDispatcher(PhotoController photoController, ResultCallback resultCallback) {
        this.owner = photoController;
        this.callback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.owner.dispatchCallback(this.callback, null);
    }
}
