/*
 * Result callback on the splash screen. A successful ResultEntity has its message stored as the
 * login message and saved, a failed one triggers SessionUtils.reLogin, and null data is ignored.
 */
package com.belsatra.weixiao21325.view.activity;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;

class SplashResultCallback implements ResultCallback {
    final SplashScreenActivity this$0;

    SplashResultCallback(SplashScreenActivity splashScreenActivity) {
        this.this$0 = splashScreenActivity;
    }

    @Override
    public void onCallback(Object data) {
        // Any non-null data must be a ResultEntity, because it is cast without a type check.
        if (data != null && ((ResultEntity) data).isResult()) {
            String response = ((ResultEntity) data).getMessage();
            SessionStore.getInstance().setLoginMessage(response);
            SessionStore.getInstance().save();
        } else if (data != null) {
            SessionUtils.reLogin();
        }
    }
}
