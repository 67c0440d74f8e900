package com.belsatra.weixiao21325.analytics.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Runnable that fetches the url and saves the bitmap to the caches
 */
class DownloadTask implements Runnable {
    final ImageLoader loader;
    final String url;
    final String key;
    final Handler handler;

    DownloadTask(ImageLoader loader, String url, String key, Handler handler) {
        this.loader = loader;
        this.url = url;
        this.key = key;
        this.handler = handler;

    }

    public void run() {
        InputStream in = null;
        try {
            // decodeStream returns null for data it cannot decode; the next call then throws, and
            // the exception is caught below.
            in = new URL(url).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // The disk write comes before the memory put and the callback, so a failed save means
            // no caching, and the callback gets null.
            loader.diskCache.saveBitmap(key, bitmap);
            loader.putBitmap(key, bitmap);// add bitmap to memory cache
            Message message = handler.obtainMessage();
            message.obj = bitmap;
            handler.sendMessage(message);

        } catch (Exception e) {
            // A failure is logged and reported to the callback as a null bitmap.
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
