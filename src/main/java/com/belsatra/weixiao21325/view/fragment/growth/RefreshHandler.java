/*
 * Handles MeFragment's REFRESH_MSG by redrawing the menu and saving its order.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final MeFragment fragment;

    RefreshHandler(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Every message passes through this override, and REFRESH_MSG is the only code it acts on.
        // All messages then go on to handleMessage.
        switch (msg.what) {
            case MeFragment.REFRESH_MSG:
                fragment.menuAdapter.notifyDataSetChanged();
                fragment.persistMenuOrder();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
