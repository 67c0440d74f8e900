package com.belsatra.weixiao21325.controller.feature;

import android.text.TextUtils;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;

/**
 * Typed result of a request: onSuccess with the parsed data, or onFailure with the message and
 * code. Built with true, a failure's message is also shown as a toast.
 */
public abstract class HttpRequestHandler<T> {
    protected final boolean showError;

    public HttpRequestHandler() {
        // Failures are silent by default; only handlers built with true show a toast.
        this(false);
    }

    public HttpRequestHandler(boolean showError) {
        this.showError = showError;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String error, int errorCode);

    /**
     * Reports a failure: the toast first when showError is set, then onFailure.
     */
    public void fail(String error, int errorCode) {
        // A null or empty message skips the toast.
        if (showError && !TextUtils.isEmpty(error)) {
            ToastUtils.show(error);
        }
        // Always reached, after any toast, even when the error is null or empty.
        onFailure(error, errorCode);
    }
}
