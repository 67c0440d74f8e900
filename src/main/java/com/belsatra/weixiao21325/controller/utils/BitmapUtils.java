package com.belsatra.weixiao21325.controller.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

/**
 * Bitmaps taken from media files.
 */
public class BitmapUtils {

    /**
     * The video's frame at the given time (microseconds), scaled and cropped to width x height;
     * null when the file has no readable frame.
     */
    public static Bitmap decodeBitmap(String path, long timeUs, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // By default this picks a sync frame near the time, not necessarily the exact one.
            Bitmap frame = retriever.getFrameAtTime(timeUs);
            return frame == null ? null : ThumbnailUtils.extractThumbnail(frame, width, height);
        } catch (RuntimeException e) {
            LogUtils.debug("BitmapUtils", e.toString());
            return null;
        } finally {
            // A failure in release is only logged, so it never replaces the returned bitmap.
            try {
                retriever.release();
            } catch (Exception e) {
                LogUtils.debug("BitmapUtils", e.toString());
            }
        }
    }
}
