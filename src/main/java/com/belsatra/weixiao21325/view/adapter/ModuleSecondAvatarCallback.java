/*
 * Receives a bitmap from ImageLoader and displays it in the grid adapter's second avatar view.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.graphics.Bitmap;

import com.belsatra.weixiao21325.analytics.image.ImageLoader;

class ModuleSecondAvatarCallback implements ImageLoader.BitmapCallback {
    final ModuleGridAdapter adapter;

    ModuleSecondAvatarCallback(ModuleGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The view is taken from the adapter when the load completes, not when this callback is
        // constructed.
        adapter.secondAvatar.setImageBitmap(bitmap);
    }
}
