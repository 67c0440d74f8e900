package com.belsatra.weixiao21325.view.adapter;

import android.widget.ImageView;

import com.belsatra.weixiao21325.model.jentity.EventPhotoEntity;

/**
 * A view target that also tells the adapter's listener when its photo first finishes loading.
 */
class PhotoLoadTarget extends com.a.a.h.b.e {
    final EventPhotoAdapter adapter;
    final EventPhotoEntity photo;

    PhotoLoadTarget(EventPhotoAdapter adapter, ImageView photoView, EventPhotoEntity entity) {
        super(photoView);
        this.adapter = adapter;
        this.photo = entity;
    }

    @Override
    public void a(com.a.a.d.d.c.b resource, com.a.a.h.a.c animation) {
        // The superclass call runs first, so the image is on screen before the listener hears
        // about it.
        super.a(resource, animation);

        // 每张图片只在首次加载完成时通知一次
        if (adapter.listener != null && !this.photo.isLoaded) {
            // The flag is set before the callback runs, so a rebind started from inside the
            // callback cannot notify twice.
            this.photo.isLoaded = true;
            adapter.listener.onPhotoLoaded();
        }
    }
}
