/*
 * When a touch-guarded dialog appears, blocks touches again and schedules the shared handler to
 * unblock them after 500 ms.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.DialogInterface;

final class TouchGuardShowListener implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialog) {
        // Reset on every show, so a dialog shown a second time is blocked again from the start.
        DialogUtils.touchAllowed = false;
        // 500ms后Dialog里的触摸事件才有效
        if (DialogUtils.handler != null) {
            DialogUtils.handler.sendEmptyMessageDelayed(0, 500);
        }
    }
}
