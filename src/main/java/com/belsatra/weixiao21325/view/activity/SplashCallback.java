/*
 * Result callback that ignores its data and, whenever it is invoked, makes the splash activity run
 * updateSsoVisibility.
 */
package com.belsatra.weixiao21325.view.activity;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class SplashCallback implements ResultCallback {
    final SplashScreenActivity this$0;

    SplashCallback(SplashScreenActivity splashScreenActivity) {
        this.this$0 = splashScreenActivity;
    }

    @Override
    public void onCallback(Object data) {
        this.this$0.updateSsoVisibility();
    }
}
