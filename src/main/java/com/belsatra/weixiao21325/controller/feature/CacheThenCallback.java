package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * Hands the cached contacts to the caller ahead of the network reply; an unreadable cache says
 * nothing, since the network reply follows.
 */
class CacheThenCallback implements ResultCallback {
    final WikiRequestManager manager;
    final ResultCallback callback;

    CacheThenCallback(WikiRequestManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onCallback(Object data) {
        // A null from an unreadable cache would reach the caller before the network reply and
        // could look like a final failure, so it is dropped.
        if (data != null) {
            manager.dispatchCallback(callback, data);
        }
    }
}
