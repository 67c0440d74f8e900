package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * Plain stand-in for the splash ad service, which is an outside service and not rebuilt: there is
 * never an ad or a splash message (the callbacks get null, which the splash screen ignores), and
 * showing an ad reports nothing.
 */
public class AdManager {
    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** The splash ad to show; always null here. */
    public void loadSplashAd(ResultCallback callback) {
        // A null callback is allowed and skipped. The answer comes before this method returns, so
        // the caller must be ready for it before calling.
        if (callback != null) {
            callback.onCallback(null);
        }
    }

    /** The text shown on the splash screen; always null here. */
    public void loadSplashMessage(ResultCallback callback) {
        if (callback != null) {
            callback.onCallback(null);
        }
    }

    /** Would tell the ad service that ad id was shown; there is none to tell. */
    public void reportShow(long id) {
    }
}
