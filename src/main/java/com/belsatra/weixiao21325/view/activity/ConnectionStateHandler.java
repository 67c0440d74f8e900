/*
 * Throttles network-state checks for a BaseActivity. A message with what 1 triggers a check only
 * if more than 100 ms have passed since the activity's stored time. The check updates isBreak from
 * AppUtils.getNetworkType() and always pushes the result through setConnectionState.
 */
package com.belsatra.weixiao21325.view.activity;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao21325.controller.utils.AppUtils;

class ConnectionStateHandler extends Handler {

    private final BaseActivity activity;

    ConnectionStateHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Example: with time at 1000, a message at 1080 is ignored and one at 1101 runs the check
        // and sets time to 1101.
        if (msg.what == 1 && System.currentTimeMillis() - activity.time > 100) {
            activity.time = System.currentTimeMillis();

            // 调用工具判断网络状态
            if (AppUtils.getNetworkType() != 0) {
                //网络正常
                if (activity.isBreak) {
                    activity.isBreak = false;
                }
            } else {
                //网络断开
                activity.isBreak = true;
            }
            activity.setConnectionState(activity.isBreak);
        }
    }
}
