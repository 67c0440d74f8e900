/*
 * Receives the leave detail loaded for LeaveDetailActivity. A LeaveDetailEntity is kept as
 * leaveDetail, which ApproveClickListener checks before acting on any button. refreshView then
 * draws the screen from it.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.LeaveDetailEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * Shows a loaded leave request; a refusal or a failed load leaves the tips panel with the reason.
 */
class LeaveDetailLoadCallback implements ResultCallback {
    final LeaveDetailActivity activity;

    LeaveDetailLoadCallback(LeaveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object data) {
        // The loading layout hides on every outcome. Null or any other unexpected type falls to
        // the network or server error tip.
        activity.loadingLayout.setVisibility(View.GONE);
        if (data instanceof LeaveDetailEntity) {
            activity.leaveDetail = (LeaveDetailEntity) data;
            activity.refreshView();
        } else if (data instanceof ResultEntity) {
            activity.showTipsView(((ResultEntity) data).getMessage());
        } else {
            activity.showTipsView(activity.getString(R.string.network_or_server_error));
        }
    }
}
