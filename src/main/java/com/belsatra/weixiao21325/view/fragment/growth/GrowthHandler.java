/*
 * Handler that runs the fragment's deferred first setup. It is built with no looper argument, so
 * it is bound to the looper of the thread that creates the fragment.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.os.Handler;
import android.os.Message;

class GrowthHandler extends Handler {
    final GrowthMainFragment fragment;

    GrowthHandler(GrowthMainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            // 203 must match GrowthMainFragment.HAND_SETUP_CONTENT. Views are bound before
            // setupContent uses them, and the refresh actions are registered after. Clearing
            // firstLoad stops setUserVisibleHint from sending the message again.
            case 203:
                fragment.initViews(fragment.rootView);
                fragment.setupContent();
                fragment.registerDataChangeReceiver();
                fragment.firstLoad = false;
                break;
            default:
                break;
        }
    }
}
