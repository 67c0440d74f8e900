/*
 * Lets AppUtils switch scrolling of the send view in TotalScoreDetailActivity on and off through
 * its two keyboard layout callbacks.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.controller.utils.AppUtils;

class TotalScoreDetailScrollListener implements AppUtils.KeyboardLayoutListener {

    final TotalScoreDetailActivity activity;

    TotalScoreDetailScrollListener(TotalScoreDetailActivity totalScoreDetailActivity) {
        activity = totalScoreDetailActivity;
    }

    @Override
    public void enableScrolling() {
        activity.sendView.setScrollEnabled(true);
    }

    @Override
    public void disableScrolling() {
        activity.sendView.setScrollEnabled(false);
    }
}
