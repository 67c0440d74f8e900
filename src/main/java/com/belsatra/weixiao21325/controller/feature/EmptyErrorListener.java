/*
 * Error listener that reports any request failure by dispatching null to the stored callback, with
 * no detail from the VolleyError.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {
    final PhotoController owner;
    final ResultCallback callback;

    EmptyErrorListener(PhotoController photoController, ResultCallback resultCallback) {
        this.owner = photoController;
        this.callback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.owner.dispatchCallback(this.callback, null);
    }
}
