/*
 * When a list dialog appears, schedules the shared handler to re-enable touches after 500 ms.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.DialogInterface;

final class ListDialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialog) {
        // 500ms后Dialog里的触摸事件才有效
        if (DialogUtils.handler != null) {
            // The message content is unused; the handler reacts to any dispatched message.
            DialogUtils.handler.sendEmptyMessageDelayed(0, 500);
        }
    }
}
