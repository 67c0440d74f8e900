/*
 * Handler that reloads the class detail, with false as the pull-refresh flag, on messages 101 and
 * 103; message 103 also hides the loading panel.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class StateHandler extends Handler {
    final ClassDetailFragment owner;

    StateHandler(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void dispatchMessage(Message paramMessage) {
        switch (paramMessage.what)
        {
            case 101:
                owner.loadClassDetail(false);
                break;
            case 103:
                owner.loadClassDetail(false);
                owner.loadingLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Normal dispatch runs only after the switch, so the reload has already started by then.
        super.dispatchMessage(paramMessage);
    }
}
