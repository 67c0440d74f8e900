/*
 * Passes soft keyboard show and hide events from AppUtils' layout listener to the activity's
 * SendView as a single boolean.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.controller.utils.AppUtils;

class NoticeKeyboardListener implements AppUtils.KeyboardLayoutListener {
    final NoticeDetailsActivity activity;

    NoticeKeyboardListener(NoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden() {
        this.activity.sendView.setKeyboardShown(false);
    }

    @Override
    public void onKeyboardShown() {
        this.activity.sendView.setKeyboardShown(true);
    }
}
