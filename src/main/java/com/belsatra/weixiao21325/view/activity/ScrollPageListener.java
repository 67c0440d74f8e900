/*
 * Forwards the custom ScrollLayout's screen-change events to the splash activity, passing the new
 * screen index to updatePageIndicator.
 */
package com.belsatra.weixiao21325.view.activity;

import com.belsatra.weixiao21325.view.customview.ScrollLayout;

class ScrollPageListener implements ScrollLayout.OnScreenChangeListener {
    final SplashScreenActivity this$0;

    ScrollPageListener(SplashScreenActivity splashScreenActivity) {
        this.this$0 = splashScreenActivity;
    }

    @Override
    public void onScreenChanged(int whichScreen) {
        this.this$0.updatePageIndicator(whichScreen);
    }
}
