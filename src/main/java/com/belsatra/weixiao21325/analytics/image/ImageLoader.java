/*
 * Loads bitmaps by URL through three tiers: an in-memory LRU cache, a disk cache, and a download
 * on a five-thread pool. A memory or disk hit calls the callback at once on the caller's thread. A
 * miss hands a DownloadTask to the pool, which saves the bitmap to disk, puts it in memory, and
 * posts it through a CallbackHandler back to the thread that called load.
 */
package com.belsatra.weixiao21325.analytics.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ImageLoader class, encapsulate the Bitmap cache and lazy load
 */
@SuppressWarnings("rawtypes")
public class ImageLoader {
	/**
	 * Static, so every ImageLoader shares one cache, and each new instance replaces it with an
	 * empty one.
	 */
	private static LruCache<String, Bitmap> memoryCache;
    DiskCache diskCache;
    ExecutorService executor;
    
    @SuppressWarnings("unchecked")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public ImageLoader(Context context, String diskCacheDir) {
        // A byte budget of one eighth of the heap limit, measured against getByteCount; for
        // example a 256 MB limit gives 32 MB.
        final int memClass = (int) (Runtime.getRuntime().maxMemory()/8);
		memoryCache = new BitmapLruCache(this, memClass);
        diskCache = new DiskCache(context, diskCacheDir);
        executor = Executors.newFixedThreadPool(5);
    }
    
    /**
     * load bitmap from the given url and callback when loaded
     */
    public void load(String url, BitmapCallback callback) {
        String key  = url.replaceAll("[\\W]", "");
        Bitmap bm = getBitmap(key);
        if( bm != null) {
            callback.onBitmapLoaded(getBitmap(key));
        }else{
            Bitmap bitmap = diskCache.loadBitmap(key);
            if(bitmap != null){
                putBitmap(key, bitmap);
                callback.onBitmapLoaded(diskCache.loadBitmap(key));
            }else {
                // The handler is created here so that it binds to the calling thread's Looper; on
                // a cache miss, load must run on a thread that has a Looper.
                Handler handler = new CallbackHandler(this, callback);
                executor.execute(new DownloadTask(this, url, key, handler));
            }
        }
    }

    /**
     * Queued downloads still finish, but the pool takes no new tasks; a later load that misses
     * both caches then throws RejectedExecutionException.
     */
    public void shutdown() {
        executor.shutdown();
    }

    @SuppressWarnings("unchecked")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    void putBitmap(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
    }

    @SuppressWarnings("unchecked")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private Bitmap getBitmap(String key) {
        return memoryCache.get(key);
    }

    /**
     * Response Listener for the Image Load Request
     */
    public interface BitmapCallback {
        /**
         * Gets null when the download fails, since the task then sends a message with no bitmap.
         */
        public void onBitmapLoaded(Bitmap bitmap);
    }

}
