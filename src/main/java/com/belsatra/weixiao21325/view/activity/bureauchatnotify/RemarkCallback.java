package com.belsatra.weixiao21325.view.activity.bureauchatnotify;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * The server's answer to accepting a repair request: closes the loading dialog, then reloads the inbox or shows the
 * refusal.
 */
class RemarkCallback implements ResultCallback {
    final BureauExaminMessageActivity activity;

    RemarkCallback(BureauExaminMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object data) {
        // The dialog closes on every answer, so a failed request does not leave it showing.
        activity.loadingDialog.dismiss();
        // A non-ResultEntity answer, null included, is shown as a network or server error.
        if (data instanceof ResultEntity) {
            activity.onActionResult((ResultEntity) data);
        } else {
            ToastUtils.showToastRes(R.string.network_or_server_error);
        }
    }
}
