package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

/**
 * Dialog button listener for the vip prompt: the page opens only for the matching button, and the
 * dialog is dismissed for every button.
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    final GrowthMainFragment fragment;

    DialogConfirmListener(GrowthMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog's first button reports FIRST_BUTTON_WHICH, not a DialogInterface button
        // constant, and only it opens the page.
        if (which == DialogUtils.FIRST_BUTTON_WHICH) {
            fragment.openVipWebPage();
        }
        dialog.dismiss();
    }
}
