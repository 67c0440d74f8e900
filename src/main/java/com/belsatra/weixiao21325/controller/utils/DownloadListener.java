package com.belsatra.weixiao21325.controller.utils;

/**
 * Receives the bytes of a finished {@link DownloadTask}.
 */
public interface DownloadListener {
    /**
     * Called on the main thread, and only with the bytes of a completed download, never null.
     */
    void onDownload(byte[] data);
}
