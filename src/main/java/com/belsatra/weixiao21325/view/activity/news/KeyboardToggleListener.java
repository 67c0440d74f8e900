/*
 * Mirrors keyboard visibility into the reply input of NewsReplyActivity: the AppUtils layout
 * listener reports show and hide, and each event reaches inputView.setKeyboardShown as true or
 * false.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.controller.utils.AppUtils;

class KeyboardToggleListener implements AppUtils.KeyboardLayoutListener {
    final NewsReplyActivity activity;

    KeyboardToggleListener(NewsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown() {
        activity.inputView.setKeyboardShown(true);
    }

    @Override
    public void onKeyboardHidden() {
        activity.inputView.setKeyboardShown(false);
    }
}
