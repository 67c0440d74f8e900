package com.belsatra.weixiao21325.controller.utils;

/**
 * Receives the outcome of an asynchronous request: an entity, a ResultEntity or null.
 */
public interface ResultCallback {
    /**
     * Check data for null and for its type before casting it.
     */
    void onCallback(Object data);
}
