package com.belsatra.weixiao21325.view.activity.leave;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.R;

/**
 * Keeps the chosen leave type: its position plus one is the type id, and the row shows its name.
 */
class LeaveTypeDialogListener implements DialogInterface.OnClickListener {
    final LeaveApplyActivity activity;

    LeaveTypeDialogListener(LeaveApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positions count from 0 and type ids from 1, so the first entry (which 0) gives type 1.
        activity.leaveType = which + 1;
        // valueViews[2] is the leave type row.
        activity.valueViews[2].setText(activity.leaveTypes[which]);
        activity.valueViews[2].setTextColor(activity.getResources().getColor(R.color.text_second_color));
        dialog.dismiss();
    }
}
