/*
 * Result callback for MeFragment that ignores its result and posts REFRESH_MSG, so RefreshHandler
 * redraws the menu and saves its order.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class MeFragmentCallback implements ResultCallback {
    final MeFragment fragment;

    MeFragmentCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallback(Object result) {
        fragment.refreshHandler.sendEmptyMessage(MeFragment.REFRESH_MSG);
    }
}
