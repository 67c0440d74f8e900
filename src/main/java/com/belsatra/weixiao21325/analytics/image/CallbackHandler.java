package com.belsatra.weixiao21325.analytics.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Callback handler class
 */
class CallbackHandler extends Handler {
    final ImageLoader imageLoader;
    final ImageLoader.BitmapCallback callback;

    CallbackHandler(ImageLoader imageLoader, ImageLoader.BitmapCallback callback) {
        this.imageLoader = imageLoader;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A failed download sends a message with no bitmap, so the callback gets null.
        callback.onBitmapLoaded((Bitmap)msg.obj);
    }
}
