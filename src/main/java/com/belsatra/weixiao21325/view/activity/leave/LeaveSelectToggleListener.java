/*
 * Toggles select-all in the leader chooser, but only when type is not 0. It flips the school
 * adapter's all-selected state and rebuilds the selected strip from getSelectedContacts. It then
 * refreshes the confirm and select-all buttons.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.view.View;

class LeaveSelectToggleListener implements View.OnClickListener {

    final LeaveChooseLeaderActivity activity;

    LeaveSelectToggleListener(LeaveChooseLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.type != 0) {
            activity.schoolAdapter.setAllSelected(!activity.schoolAdapter.isAllSelected());
            activity.selectedAdapter.setPersons(activity.getSelectedContacts());
            activity.updateConfirmButton();
            activity.updateSelectAllButton();
        }
    }
}
