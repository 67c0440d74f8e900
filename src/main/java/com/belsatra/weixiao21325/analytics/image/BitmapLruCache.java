/*
 * Sizes an in-memory bitmap cache by bytes rather than by entry count, so the capacity given to
 * the constructor is a byte budget.
 */
package com.belsatra.weixiao21325.analytics.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Rewrite the functions of the LruCache
 */
class BitmapLruCache extends LruCache {

    final ImageLoader imageLoader;

    BitmapLruCache(ImageLoader imageLoader, int size) {
        super(size);
        this.imageLoader = imageLoader;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        // Keys must be Strings and values Bitmaps, or these casts throw ClassCastException.
        return bitmapSize((String)key, (Bitmap)value);
    }

    protected int bitmapSize(String key, Bitmap bm) {
        return bm.getByteCount();
    }
    
}
