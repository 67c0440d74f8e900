package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * Hands the cached contacts to the caller when the server gave no reply; null when the cache could
 * not be read either.
 */
class CacheOrFailCallback implements ResultCallback {
    final WikiRequestManager manager;
    final ResultCallback callback;

    CacheOrFailCallback(WikiRequestManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onCallback(Object data) {
        // Null is passed on here, unlike CacheThenCallback, because no network reply follows that
        // could tell the caller anything else.
        manager.dispatchCallback(callback, data);
    }
}
