/*
 * Dialog button listener for the splash activity: it dismisses the dialog only when the pressed
 * button equals DialogUtils.FIRST_BUTTON_WHICH, and ignores every other button.
 */
package com.belsatra.weixiao21325.view.activity;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final SplashScreenActivity this$0;

    DismissDialogClickListener(SplashScreenActivity splashScreenActivity) {
        this.this$0 = splashScreenActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogUtils.FIRST_BUTTON_WHICH) {
            dialog.dismiss();
        }
    }
}
