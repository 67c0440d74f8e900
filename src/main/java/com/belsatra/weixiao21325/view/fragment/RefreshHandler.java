/*
 * Handler that, for message 1, checks the network state and updates the BaseFragment's loaded flag
 * and network error display.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao21325.controller.utils.AppUtils;

class RefreshHandler extends Handler {
    final BaseFragment owner;

    RefreshHandler(BaseFragment owner) {
        this.owner = owner;
    }

    public void dispatchMessage(Message paramMessage) {
        super.dispatchMessage(paramMessage);
        if (paramMessage.what == 1)
        {
            // A message arriving within 100 ms of the last handled one is dropped, so a burst of
            // message 1 triggers a single check.
            if ((System.currentTimeMillis() - owner.timestamp) > 100L) {
                owner.timestamp = System.currentTimeMillis();
                // A nonzero state sets hasLoaded to false and zero sets it to true; both pass the
                // flag with 1 to showNetworkError.
                if (AppUtils.getNetworkState() != 0) {
                    owner.hasLoaded = false;
                    owner.showNetworkError(owner.hasLoaded, 1);
                } else {
                    owner.hasLoaded = true;
                    owner.showNetworkError(owner.hasLoaded, 1);
                }
            }
        }
    }
}
