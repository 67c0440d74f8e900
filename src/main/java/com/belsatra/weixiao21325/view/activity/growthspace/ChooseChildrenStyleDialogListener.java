/*
 * Button handler for the VIP prompt dialog. Only the first button opens the VIP page, and the
 * dialog is dismissed whichever button is pressed.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class ChooseChildrenStyleDialogListener implements DialogInterface.OnClickListener {
    final ChooseChildrenStyleActivity activity;

    ChooseChildrenStyleDialogListener(ChooseChildrenStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogUtils.FIRST_BUTTON_WHICH) {
            activity.openVipPage();
        }
        dialog.dismiss();
    }
}
