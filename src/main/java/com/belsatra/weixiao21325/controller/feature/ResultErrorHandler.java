/*
 * Error listener that discards the VolleyError and passes null to the owner's callback, so a
 * network failure reads as an empty result; with a null callback it does nothing.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResultErrorHandler implements Response.ErrorListener {
    final AlbumUploadManager owner;
    final ResultCallback callback;

    ResultErrorHandler(AlbumUploadManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.dispatchCallback(callback, null);
    }
}
