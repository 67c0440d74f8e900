/*
 * Handler that sets DialogUtils.touchAllowed to true after dispatching any message, ending a list
 * dialog's touch block.
 */
package com.belsatra.weixiao21325.view.customview;

import android.os.Handler;
import android.os.Message;

final class ListDialogTouchHandler extends Handler {
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        DialogUtils.touchAllowed = true;
    }
}
