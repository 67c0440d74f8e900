/*
 * Opens LeaveSeeInformThePeopleActivity for the leave shown on the detail screen, passing its
 * leaveId as the "lid" extra. The tapped view itself is ignored.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.content.Intent;
import android.view.View;

class LeaveDetailInformClickListener implements View.OnClickListener {
    final LeaveDetailActivity activity;

    LeaveDetailInformClickListener(LeaveDetailActivity activity){this.activity = activity;}

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LeaveSeeInformThePeopleActivity.class);
        intent.putExtra("lid", activity.leaveId);
        activity.startActivity(intent);
    }
}
