/*
 * Click listener for the main tab screen that swaps two views: any click hides the captured layout
 * and shows the captured image view in its place.
 */
package com.belsatra.weixiao21325.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class HideLayoutClickListener implements View.OnClickListener {
    final ImageView val$imageView;
    final RelativeLayout val$layout;
    final MainTabActivity this$0;

    HideLayoutClickListener(MainTabActivity mainTabActivity, RelativeLayout relativeLayout, ImageView imageView) {
        this.this$0 = mainTabActivity;
        this.val$layout = relativeLayout;
        this.val$imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // 8 is View.GONE, so the layout also stops taking space; the 0 below is View.VISIBLE.
        this.val$layout.setVisibility(8);
        this.val$imageView.setVisibility(0);
    }
}
