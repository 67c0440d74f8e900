package com.belsatra.weixiao21325.controller.feature;

/**
 * Result of a request: the parsed data on success, an HttpError otherwise.
 */
public interface HttpCallback {
    /**
     * The data arrives untyped; HttpRequestHandler is the typed counterpart.
     */
    void onSuccess(Object object);

    void onFailuer(HttpError error);
}
