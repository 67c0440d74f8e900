/*
 * Switches the leader chooser between the school list (tabIndex 0) and the bureau list (tabIndex
 * 1), both shown through schoolAdapter. A non-empty keyword reruns search against the newly chosen
 * data. Tab styles, the list and the select-all button are then refreshed. A tap on any other view
 * skips the switch but still runs the refresh.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.StringUtils;

class LeaveTabClickListener implements View.OnClickListener {
    final LeaveChooseLeaderActivity activity;

    LeaveTabClickListener(LeaveChooseLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_school_teachers:
                activity.tabIndex = 0;
                activity.schoolAdapter.setData(activity.schoolData);
                break;
            case R.id.rl_bureau_bg:
                activity.tabIndex = 1;
                activity.schoolAdapter.setData(activity.bureauData);
                break;
        }

        if (!StringUtils.isEmpty(activity.keyword)) {
            activity.search();
        }

        activity.updateTabStyles();
        activity.schoolAdapter.notifyDataSetChanged();
        activity.updateSelectAllButton();
    }
}
