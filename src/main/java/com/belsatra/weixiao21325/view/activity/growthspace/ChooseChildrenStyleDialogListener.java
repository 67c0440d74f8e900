package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.DialogInterface;

class ChooseChildrenStyleDialogListener implements DialogInterface.OnClickListener {
    final ChooseChildrenStyleActivity activity;

    ChooseChildrenStyleDialogListener(ChooseChildrenStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the button that reports which as 12345 opens the VIP page; every button dismisses
        // the dialog.
        if (which == 12345) {
            activity.openVipPage();
        }
        dialog.dismiss();
    }
}
