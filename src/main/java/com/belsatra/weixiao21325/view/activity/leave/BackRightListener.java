package com.belsatra.weixiao21325.view.activity.leave;

import android.content.Intent;
import android.view.View;

/**
 * The edit button in the leave menu's title bar opens a new leave request.
 */
class BackRightListener implements View.OnClickListener {
    final LeaveActivity activity;

    BackRightListener(LeaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes no "entity" extra, unlike sending a request again, so the form opens blank.
        activity.startActivity(new Intent(activity, LeaveApplyActivity.class));
    }
}
