package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * Volley error listener for the other schools' contacts. refreshHome has already handed over the
 * cached contacts, so a failure only says null when there was no cache either.
 */
class HomeErrorListener implements Response.ErrorListener {
    final WikiRequestManager manager;
    final ResultCallback callback;

    HomeErrorListener(WikiRequestManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Unlike ListErrorListener, the last argument is fixed at true: this path always treats
        // the cache as already delivered before the request.
        this.manager.readCacheOrFail(this.callback, true, true);
    }
}
