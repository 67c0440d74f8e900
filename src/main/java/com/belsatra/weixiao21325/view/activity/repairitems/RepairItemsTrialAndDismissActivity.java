package com.belsatra.weixiao21325.view.activity.repairitems;

import android.os.Bundle;

import com.belsatra.weixiao21325.controller.feature.ApproveApi;
import com.belsatra.weixiao21325.controller.feature.RemarkApi;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.leave.LeaveTrialAndDismissActivity;

/**
 * Giving an opinion on (role 1) or transferring (role 0) a repair request from the approval inbox;
 * opened with its title and the item (lid), like the leave's screen.
 */
public class RepairItemsTrialAndDismissActivity extends LeaveTrialAndDismissActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Role 0 keeps the hint set by the leave screen.
        if (role != 0) {
            reasonEdit.setHint("请输入意见");
        }
    }

    @Override
    protected void send(String note) {
        // For an empty note the loading dialog is closed and the hint itself is shown as the
        // toast, so the message matches the role.
        if (StringUtils.isEmpty(note)) {
            loadingDialog.dismiss();
            ToastUtils.showToast(reasonEdit.getHint().toString());
        } else if (role == 0) {
            ApproveApi.getInstance().transfer(leaveId, auditor, note, resultCallback);
        } else {
            RemarkApi.getInstance().submitRemark(1, leaveId, note, resultCallback);
        }
    }

    /**
     * This replaces the leave screen's refresh action with the repair one.
     */
    @Override
    protected String refreshAction() {
        return "ACTION_REPAIR_REFUSE_OPERATION";
    }
}
