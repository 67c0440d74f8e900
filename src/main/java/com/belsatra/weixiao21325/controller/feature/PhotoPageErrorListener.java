/*
 * Error listener that falls back to locally cached class photos for directoryId_int. It parses
 * them with the owner's parseClassPhotos when a cache exists, and dispatches null otherwise.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 网络失败时读取本地缓存
 */
class PhotoPageErrorListener implements Response.ErrorListener {
    final PhotoController owner;
    final ResultCallback callback;
    final int directoryId_int;

    PhotoPageErrorListener(PhotoController photoController, int directoryId, ResultCallback resultCallback) {
        this.owner = photoController;
        this.directoryId_int = directoryId;
        this.callback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The constant 37 is passed as is with the directory id. A null return means there is no
        // cached copy.
        String cache = LocalCache.getInstance().getCache(this.directoryId_int, 37);
        if (cache != null) {
            // The cached text is parsed with the literal 1 as the first argument, whereas the
            // success path in PhotoPageJsonListener passes the directory value.
            this.owner.parseClassPhotos(1, cache, this.callback);
        } else {
            this.owner.dispatchCallback(this.callback, null);
        }
    }
}
