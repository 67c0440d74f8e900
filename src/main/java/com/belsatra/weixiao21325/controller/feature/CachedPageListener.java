/*
 * Error listener that looks for a locally cached page for fromPageIndex instead of failing at
 * once. A cached page is fed through the owner's parseAlbumList, and only when no cache exists
 * does the callback receive null.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 网络失败时读取本地缓存
 */
class CachedPageListener implements Response.ErrorListener {
    final PhotoController owner;
    final ResultCallback callback;
    final int fromPageIndex;

    CachedPageListener(PhotoController photoController, int fromPageIndex, ResultCallback resultCallback) {
        this.owner = photoController;
        this.fromPageIndex = fromPageIndex;
        this.callback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The second argument 36 is a fixed constant passed as is. A null return means nothing was
        // stored for this page.
        String cache = LocalCache.getInstance().getCache(this.fromPageIndex, 36);
        if (cache != null) {
            this.owner.parseAlbumList(1, cache, this.callback);
        } else {
            this.owner.dispatchCallback(this.callback, null);
        }
    }
}
