package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * Volley error listener for the school's contacts. When the cache was read before the request
 * (loadMore), a failure only says null when there was no cache; otherwise the cached contacts are
 * handed over now, or null without them.
 */
class ListErrorListener implements Response.ErrorListener {
    final WikiRequestManager manager;
    final ResultCallback callback;
    /**
     * Fixed when the request is made, so it records whether the cache was read before this
     * request.
     */
    final boolean loadMore;

    ListErrorListener(WikiRequestManager manager, ResultCallback callback, boolean loadMore) {
        this.manager = manager;
        this.callback = callback;
        this.loadMore = loadMore;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // false selects the school's own contacts; HomeErrorListener always passes true, true
        // instead.
        this.manager.readCacheOrFail(this.callback, false, this.loadMore);
    }
}
