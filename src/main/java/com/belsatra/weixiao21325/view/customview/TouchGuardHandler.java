/*
 * Handler that sets DialogUtils.touchAllowed to true once any message is dispatched, ending the
 * touch guard's 500 ms block.
 */
package com.belsatra.weixiao21325.view.customview;

import android.os.Handler;
import android.os.Message;

final class TouchGuardHandler extends Handler {
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        DialogUtils.touchAllowed = true;
    }
}
