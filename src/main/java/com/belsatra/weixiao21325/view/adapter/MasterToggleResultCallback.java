/*
 * Handles the server reply to a master-role change. It closes the adapter's progress dialog on
 * every reply. On success it also sets the member's grade from the position flag, records an
 * analytics event, marks the adapter changed and redraws.
 */
package com.belsatra.weixiao21325.view.adapter;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ClassMemberManagementEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class MasterToggleResultCallback implements ResultCallback {

    final ClassMemberAdapter adapter;

    final int position;

    final ClassMemberManagementEntity member;

    MasterToggleResultCallback(ClassMemberAdapter adapter, int position,
                               ClassMemberManagementEntity member) {
        this.adapter = adapter;
        this.position = position;
        this.member = member;
    }

    @Override
    public void onCallback(Object response) {
        // Dismissed first, so the progress dialog closes on every reply, including a null one.
        this.adapter.progressDialog.dismiss();
        if (response != null) {
            if (response instanceof ResultEntity) {
                ResultEntity result = (ResultEntity) response;

                if (result.isResult()) {
                    // Position 1 sets grade 9, the value the click listeners treat as master; any
                    // other value resets the grade to 0. The grade changes locally only after the
                    // server confirms.
                    if (this.position == 1) {
                        member.grade = 9;
                        StatisticsManager.getInstance()
                                .recordEvent(8011);
                    } else {
                        member.grade = 0;
                        StatisticsManager.getInstance()
                                .recordEvent(8012);
                    }
                    adapter.changed = true;
                    adapter.notifyDataSetChanged();
                }
                // The server message is toasted on success and on failure alike.
                ToastUtils.showToast(result.getMessage());
            }
        } else {
            ToastUtils.showToast(R.string.network_or_server_error);
        }
    }
}
