package com.belsatra.weixiao21325.controller.feature;

/**
 * A failed request as handed to HttpCallback.onFailuer: the server's or the network's message and
 * its code.
 */
public class HttpError {
    public String message;
    /**
     * Public and mutable; nothing here checks message for null.
     */
    public int code;

    public HttpError(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
