/*
 * Stores a loaded AdSplashItemEntity in the splash activity's adItem field, where loadAdImage and
 * the ad click handler read it. Results of any other type leave adItem unchanged.
 */
package com.belsatra.weixiao21325.view.activity;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.AdSplashItemEntity;

class SplashAdItemCallback implements ResultCallback {

    private final SplashScreenActivity activity;

    SplashAdItemCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object o) {
        if (o instanceof AdSplashItemEntity) {
            activity.adItem = (AdSplashItemEntity) o;
        }
    }
}
