/*
 * Click handler that opens the leave detail activity's cancel dialog on any tap, the same action
 * as LeaveDetailRefreshListener.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.view.View;

class LeaveDetailRetryListener implements View.OnClickListener {

    final LeaveDetailActivity activity;

    LeaveDetailRetryListener(LeaveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCancelDialog();
    }
}
