/*
 * Answers the revoke confirmation dialog of LeaveDetailActivity. Only the first button starts the
 * revoke request. Its answer goes to LeaveDetailActionCallback, which dismisses the loading dialog
 * and broadcasts the reload action on success.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.feature.LeaveController;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

/**
 * "确定撤销?": the first button revokes the request; either button closes the dialog.
 */
class CancelConfirmListener implements DialogInterface.OnClickListener {
    final LeaveDetailActivity activity;

    CancelConfirmListener(LeaveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogUtils.FIRST_BUTTON_WHICH) {
            // The dialog is shown before the request so that LeaveDetailActionCallback has one to
            // dismiss.
            activity.loadingDialog.show();
            LeaveController.getInstance().revokeLeave(activity.leaveId, new LeaveDetailActionCallback(activity));
        }
        dialog.dismiss();
    }
}
