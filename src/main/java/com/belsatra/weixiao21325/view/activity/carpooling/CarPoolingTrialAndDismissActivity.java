package com.belsatra.weixiao21325.view.activity.carpooling;

import com.belsatra.weixiao21325.controller.feature.ApproveApi;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.leave.LeaveTrialAndDismissActivity;

/**
 * Refusing or transferring a car pooling request (or a document) from the approval inbox; opened
 * with its title, the item (lid) and the role (1 refuse, 0 transfer), like the leave's screen.
 */
public class CarPoolingTrialAndDismissActivity extends LeaveTrialAndDismissActivity {

    @Override
    protected void send(String note) {
        // An empty reason stops here. The loading dialog closes, the field's hint is shown as the
        // prompt, and nothing is sent.
        if (StringUtils.isEmpty(note)) {
            loadingDialog.dismiss();
            ToastUtils.showToast(reasonEdit.getHint().toString());
        } else if (role == 0) {
            ApproveApi.getInstance().transfer(leaveId, auditor, note, resultCallback);
        } else {
            ApproveApi.getInstance().approve(1, leaveId, note, resultCallback);
        }
    }

    @Override
    protected String refreshAction() {
        return "ACTION_CAR_REFUSE_OPERATION";
    }
}
