/*
 * Glide target that shows the loaded drawable in the photo view, then marks the bound photo entity
 * as loaded and notifies the adapter's listener.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.widget.ImageView;

import com.belsatra.weixiao21325.model.jentity.EventPhotoEntity;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;

class PhotoLoadTarget extends GlideDrawableImageViewTarget {
    final EventPhotoAdapter adapter;
    final EventPhotoEntity photo;

    PhotoLoadTarget(EventPhotoAdapter adapter, ImageView photoView, EventPhotoEntity entity) {
        super(photoView);
        this.adapter = adapter;
        this.photo = entity;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        // The super call displays the image. The flag lives on the entity, not on the target, so
        // new targets from recycled rows do not notify again. With no listener set, the flag stays
        // unset.
        super.onResourceReady(resource, animation);

        // 每张图片只在首次加载完成时通知一次
        if (adapter.listener != null && !this.photo.isLoaded) {
            this.photo.isLoaded = true;
            adapter.listener.onPhotoLoaded();
        }
    }
}
