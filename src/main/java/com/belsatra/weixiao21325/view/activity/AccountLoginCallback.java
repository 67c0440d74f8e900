/*
 * Forwards the account login result to LoginDongshiActivity.handleLoginResult, along with the
 * splash activity and the loadingDialog it shows before starting the login.
 */
package com.belsatra.weixiao21325.view.activity;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.view.activity.login.LoginDongshiActivity;

class AccountLoginCallback implements ResultCallback {

    private final SplashScreenActivity activity;

    AccountLoginCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object o) {
        LoginDongshiActivity.handleLoginResult(activity, o, activity.loadingDialog);
    }
}
