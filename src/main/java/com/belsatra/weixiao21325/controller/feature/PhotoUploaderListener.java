package com.belsatra.weixiao21325.controller.feature;

/**
 * Result of PhotoUploader.upload: the uploaded photos' URLs in the order of the paths, or the
 * reason the upload stopped.
 */
public interface PhotoUploaderListener {
    void onSuccess(String[] urls);

    /**
     * Only the message arrives here; the error code is not passed on.
     */
    void onFailure(String errString);
}
