/*
 * Glide image target for the splash ad. When the image arrives it reveals adJumpLayout and starts
 * the code 4 countdown on the activity's handler. If loading fails it posts code 2, ending the
 * splash at once.
 */
package com.belsatra.weixiao21325.view.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;

class SplashImageTarget extends GlideDrawableImageViewTarget {
    final SplashScreenActivity this$0;

    SplashImageTarget(SplashScreenActivity splashScreenActivity, ImageView imageView) {
        super(imageView);
        this.this$0 = splashScreenActivity;
    }

    @Override
    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // The super call runs first so the drawable is set on the ImageView before the countdown
        // starts.
        super.onResourceReady(drawable, glideAnimation);
        this.this$0.adJumpLayout.setVisibility(0);
        this.this$0.mainHandler.sendEmptyMessage(4);
    }

    @Override
    public void onLoadFailed(Exception cause, Drawable errorDrawable) {
        super.onLoadFailed(cause, errorDrawable);
        this.this$0.mainHandler.sendEmptyMessage(2);
    }
}
