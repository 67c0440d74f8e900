/*
 * Handler that lets each message dispatch normally and then refreshes MainTabActivity's bottom
 * bar, but only once bottomBar is set.
 */
package com.belsatra.weixiao21325.view.activity;

import android.os.Handler;
import android.os.Message;

class MainRefreshHandler extends Handler {

    private final MainTabActivity activity;

    MainRefreshHandler(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (activity.bottomBar != null) {
            activity.bottomBar.refresh();
        }
    }
}
