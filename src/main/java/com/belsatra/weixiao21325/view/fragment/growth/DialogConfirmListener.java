package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.DialogInterface;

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
        // which is compared with the literal 12345 rather than a DialogInterface button constant,
        // so the dialog must report that value for the page to open.
        if (which == 12345) {
            fragment.openVipWebPage();
        }
        dialog.dismiss();
    }
}
