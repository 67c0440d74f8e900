/*
 * Fetches the first URL given to execute into memory on a background thread, writes the bytes to
 * the save path and hands them back on the main thread. Each constructor sets either a
 * DownloadListener or a ResultCallback; onPostExecute calls whichever is non-null and skips both
 * after a failure.
 */
package com.belsatra.weixiao21325.controller.utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL ({@code execute(url)}) into a file and reports the bytes on the main thread
 * to its listener or callback. A failed download reports nothing and leaves no file.
 */
public class DownloadTask extends AsyncTask<String, Void, byte[]> {
    private final String savePath;
    private DownloadListener listener;
    private ResultCallback callback;

    public DownloadTask(String savePath, DownloadListener listener) {
        this.savePath = savePath;
        this.listener = listener;
    }

    public DownloadTask(String savePath, ResultCallback callback) {
        this.savePath = savePath;
        this.callback = callback;
    }

    @Override
    protected byte[] doInBackground(String... urls) {
        File file = new File(savePath);
        try {
            // Only urls[0] is read; further URLs are ignored.
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            // The whole body is buffered before the file is opened, so a network failure midway
            // never creates the file.
            byte[] data = bytes.toByteArray();
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            return data;
        } catch (IOException e) {
            LogUtils.debug("DownloadTask", e.toString());
            // A failed write can leave a partial file, so it is removed before returning null.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(byte[] data) {
        // Null marks a failed download or write; neither receiver is told.
        if (data == null) {
            return;
        }
        if (listener != null) {
            listener.onDownload(data);
        }
        if (callback != null) {
            callback.onCallback(data);
        }
    }
}
