package com.belsatra.weixiao21325.controller.callback;

import android.os.Bundle;

/**
 * Receives the outcome of a request: on success the parsed entity, the envelope's message and
 * its raw data text; on failure the error text. taskid tells apart the requests sharing one
 * callback.
 */
public interface CommonCallback {
    /**
     * taskid is the same value in both methods, so one callback can switch on it the same way in
     * each.
     */
    void onJSuccess(int taskid, Object entity, String message, String data, Bundle extras);

    void onJError(int taskid, String error);
}
