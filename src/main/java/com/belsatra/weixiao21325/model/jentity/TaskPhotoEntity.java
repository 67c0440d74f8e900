package com.belsatra.weixiao21325.model.jentity;

import android.graphics.Bitmap;

/**
 * A photo picked for a task, held as a bitmap for its preview.
 */
public class TaskPhotoEntity {
    /**
     * Holds the decoded Bitmap itself, so each entity keeps its pixels in memory.
     */
    public Bitmap bitmap;
}
