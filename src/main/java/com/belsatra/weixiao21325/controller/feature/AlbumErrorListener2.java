/*
 * Error listener for an AlbumController3 request that discards the VolleyError and reports the
 * failure by dispatching null to the stored callback, so the caller never learns the cause.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class AlbumErrorListener2 implements Response.ErrorListener {
    final AlbumController3 owner;
    final ResultCallback callback;

    AlbumErrorListener2(AlbumController3 albumController3, ResultCallback resultCallback) {
        this.owner = albumController3;
        this.callback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.owner.dispatchCallback(this.callback, null);
    }
}
