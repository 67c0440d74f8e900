package com.belsatra.weixiao21325.view.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Glide target for the splash ad image.
 */
class SplashImageTarget extends com.a.a.h.b.e {
    final SplashScreenActivity this$0;

    SplashImageTarget(SplashScreenActivity splashScreenActivity, ImageView imageView) {
        super(imageView);
        this.this$0 = splashScreenActivity;
    }

    @Override
    public void a(com.a.a.d.d.c.b drawable, com.a.a.h.a.c glideAnimation) {
        super.a(drawable, glideAnimation);
        // The skip button and the countdown start only once the image has loaded.
        this.this$0.adJumpLayout.setVisibility(0);
        this.this$0.mainHandler.sendEmptyMessage(4);
    }

    @Override
    public void a(Exception cause, Drawable errorDrawable) {
        super.a(cause, errorDrawable);
        // If the load fails, the countdown is skipped and the sequence moves straight to step 2.
        this.this$0.mainHandler.sendEmptyMessage(2);
    }
}
