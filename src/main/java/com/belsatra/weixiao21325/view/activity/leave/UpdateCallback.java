package com.belsatra.weixiao21325.view.activity.leave;

import android.app.Activity;
import android.app.Dialog;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * The answer to a request sent again: on success the form closes with RESULT_OK, which also
 * closes the detail screen that opened it.
 */
class UpdateCallback implements ResultCallback {
    final LeaveApplyActivity activity;
    final Dialog loading;

    UpdateCallback(LeaveApplyActivity activity, Dialog loading) {
        this.activity = activity;
        this.loading = loading;
    }

    @Override
    public void onCallback(Object data) {
        // The dialog closes first, so it never stays up on a failed or refused answer.
        loading.dismiss();
        if (data == null) {
            ToastUtils.showToast(R.string.network_or_server_error);
            return;
        }
        // Any non-null answer is taken to be a ResultEntity. Its message is shown on success and
        // on refusal alike.
        ResultEntity entity = (ResultEntity) data;
        ToastUtils.showToast(entity.getMessage());
        if (entity.isResult()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
