/*
 * Stores a String result as the splash activity's pendingMessage. Results of any other type leave
 * the field as it was; loadSplashMessage clears it before each request.
 */
package com.belsatra.weixiao21325.view.activity;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class SplashStringCallback implements ResultCallback {

    private final SplashScreenActivity activity;

    SplashStringCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object o) {
        if (o instanceof String) {
            activity.pendingMessage = (String) o;
        }
    }
}
