/*
 * Drives SchoolFragment2's two-step startup: the delayed what 0 starts the worker thread, and the
 * reply it posts then sets up content, fetches home data and registers the refresh receiver on
 * this handler's thread.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.os.Handler;
import android.os.Message;

class DispatchHandler extends Handler {

    final SchoolFragment2 fragment;

    DispatchHandler(SchoolFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // 0: first load starts in the background; any other message finishes it
        if (msg.what == 0) {
            fragment.loadHeaderInBackground();
        } else {
            fragment.setupContent();
            fragment.loadHomeData();
            fragment.registerRefreshReceiver();
        }
    }
}
