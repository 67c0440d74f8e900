/*
 * Receives a bitmap from ImageLoader and displays it in the grid adapter's fourth avatar view.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.graphics.Bitmap;

import com.belsatra.weixiao21325.analytics.image.ImageLoader;

class ModuleFourthAvatarCallback implements ImageLoader.BitmapCallback {
    final ModuleGridAdapter adapter;

    ModuleFourthAvatarCallback(ModuleGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The view is looked up through the adapter at delivery time, so a reassigned field gets
        // the image.
        adapter.fourthAvatar.setImageBitmap(bitmap);
    }
}
