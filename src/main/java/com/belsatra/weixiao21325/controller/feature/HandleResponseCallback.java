package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * Hands the contacts parsed from the server's reply to the caller (null if they didn't parse).
 */
class HandleResponseCallback implements ResultCallback {
    /**
     * Kept only to reach dispatchCallback, which is the sole route to the wrapped callback from
     * this class.
     */
    final WikiRequestManager manager;
    final ResultCallback callback;

    HandleResponseCallback(WikiRequestManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onCallback(Object data) {
        // Forwards data unchanged, null included, so a failed parse reaches the caller as null.
        manager.dispatchCallback(callback, data);
    }
}
