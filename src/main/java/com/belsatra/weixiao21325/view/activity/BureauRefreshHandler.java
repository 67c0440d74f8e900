/*
 * Handler that lets each message dispatch normally and then refreshes BureauMainTabActivity's
 * bottom bar. It skips the refresh while bottomBar is still null.
 */
package com.belsatra.weixiao21325.view.activity;

import android.os.Handler;
import android.os.Message;

class BureauRefreshHandler extends Handler {

    private final BureauMainTabActivity activity;

    BureauRefreshHandler(BureauMainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The super call comes first, so any callback carried by the message runs before the bar
        // refresh.
        super.dispatchMessage(msg);
        if (activity.bottomBar != null) {
            activity.bottomBar.refresh();
        }
    }
}
