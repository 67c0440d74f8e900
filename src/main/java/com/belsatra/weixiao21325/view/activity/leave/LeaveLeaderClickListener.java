/*
 * Click handler that hands every tap to the leader picker's confirmSelection, ignoring which view
 * was tapped.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.view.View;

class LeaveLeaderClickListener implements View.OnClickListener {
    final LeaveChooseLeaderActivity activity;

    LeaveLeaderClickListener(LeaveChooseLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmSelection();
    }
}
