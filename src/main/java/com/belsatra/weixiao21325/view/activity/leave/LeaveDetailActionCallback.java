package com.belsatra.weixiao21325.view.activity.leave;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * The answer to agreeing to or revoking a leave request from its detail screen; on success the
 * open leave screens are told to reload.
 */
class LeaveDetailActionCallback implements ResultCallback {
    final LeaveDetailActivity activity;

    LeaveDetailActionCallback(LeaveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object data) {
        // Dismissed first, so the dialog closes for every outcome.
        activity.loadingDialog.dismiss();
        if (data == null) {
            ToastUtils.showToast(R.string.network_or_server_error);
            return;
        }
        // Any non-null answer is taken to be a ResultEntity.
        ResultEntity entity = (ResultEntity) data;
        // The server's message is shown for both success and refusal.
        ToastUtils.showToast(entity.getMessage());
        if (entity.isResult()) {
            // Only a success broadcasts; after a refusal nothing reloads.
            LocalBroadcastManager.getInstance(activity)
                    .sendBroadcast(new Intent(LeaveDetailActivity.REFUSE_TRANSMIT_ACTION));
        }
    }
}
