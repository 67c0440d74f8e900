/*
 * Click handler that asks the leave detail activity to show its cancel dialog, whichever view is
 * tapped.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.view.View;

class LeaveDetailRefreshListener implements View.OnClickListener {

    final LeaveDetailActivity activity;

    LeaveDetailRefreshListener(LeaveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCancelDialog();
    }
}
