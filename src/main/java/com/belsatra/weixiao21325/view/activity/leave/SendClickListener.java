package com.belsatra.weixiao21325.view.activity.leave;

import android.view.View;

/**
 * The send button of the leave form: a new request, or the edited one sent again.
 */
class SendClickListener implements View.OnClickListener {
    final LeaveApplyActivity activity;

    SendClickListener(LeaveApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LeaveApplyActivity.hideSoftKeyBoard(activity);
        // A loaded request is edited and sent again; without one the form sends a new request.
        if (activity.leaveDetail == null) {
            activity.submitNew();
        } else {
            activity.submitEdit();
        }
    }
}
