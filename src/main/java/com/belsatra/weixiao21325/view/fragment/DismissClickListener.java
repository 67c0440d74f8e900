/*
 * Dialog button handler that dismisses the dialog only when the first button, as defined by
 * DialogUtils, is pressed; other buttons leave it open here.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ClassDetailFragment owner;

    DismissClickListener(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (paramInt == DialogUtils.FIRST_BUTTON_WHICH)
            paramDialogInterface.dismiss();
    }
}
