package com.belsatra.weixiao21325.view.activity.leave;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.LeaveController;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;

/**
 * The buttons under a leave request. The auditor agrees, refuses or transfers it; the applicant
 * sends a refused or revoked request again, or asks for more leave. The refuse and transfer
 * buttons carry other labels for the applicant, so their label decides what they do.
 */
class ApproveClickListener implements View.OnClickListener {
    /**
     * The detail screen closes when a request started from here is sent (LeaveDetailActivity's
     * REQUEST_CODE_DETAIL).
     */
    private static final int REQUEST_CODE_DETAIL = 30;

    final LeaveDetailActivity activity;

    ApproveClickListener(LeaveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Until the request has loaded, every button does nothing.
        if (activity.leaveDetail == null) {
            return;
        }
        // The label decides the action, so every view using this listener must be a TextView.
        String label = ((TextView) v).getText().toString();
        switch (v.getId()) {
            case R.id.tv_approve_agree:
                activity.loadingDialog.show();
                // 0 agrees; LeaveTrialAndDismissActivity sends 1 for a refusal.
                LeaveController.getInstance().auditLeave(0, activity.leaveId, new LeaveDetailActionCallback(activity));
                break;
            case R.id.tv_approve_refuse:
                if ("增假".equals(label)) {
                    // "增假" opens an empty form, with no request passed in.
                    activity.startActivityForResult(new Intent(activity, LeaveApplyActivity.class), REQUEST_CODE_DETAIL);
                } else {
                    openTrialAndDismiss("请假驳回", 1);
                }
                break;
            case R.id.tv_approve_transmit:
                if ("重新申请".equals(label)) {
                    Intent intent = new Intent(activity, LeaveApplyActivity.class);
                    // "重新申请" passes the current request, so the form edits it instead of starting
                    // a new one.
                    intent.putExtra("entity", activity.leaveDetail);
                    activity.startActivityForResult(intent, REQUEST_CODE_DETAIL);
                } else if ("销假".equals(label)) {
                    ToastUtils.showToast(R.string.please_wait, false);
                } else {
                    openTrialAndDismiss("请假转审", 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * role 1 refuses the request, role 0 hands it to another auditor.
     */
    private void openTrialAndDismiss(String title, int role) {
        // Started without waiting for a result; that screen makes the open leave screens reload by
        // broadcast instead.
        Intent intent = new Intent(activity, LeaveTrialAndDismissActivity.class);
        intent.putExtra("lid", activity.leaveId);
        intent.putExtra("title", title);
        intent.putExtra("role", role);
        activity.startActivity(intent);
    }
}
