/*
 * Routes taps on the leave application form's rows to the owning activity. The two time rows open
 * the date picker with kind 1 or 2, and the type row opens the type dialog. The approver and
 * notify rows each launch LeaveChooseLeaderActivity for a result. The soft keyboard is hidden
 * first on every tap, whatever view was tapped.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

class LeaveApplyClickListener implements View.OnClickListener {
    final LeaveApplyActivity activity;

    LeaveApplyClickListener(LeaveApplyActivity activity){this.activity = activity;}

    @Override
    public void onClick(View view) {
        BaseActivity.hideSoftKeyBoard(activity);
        switch (view.getId()){
            //选择开始时间
            case R.id.ll_leave_start_time:
                // Kind 1 means the start time and 2 the end time; LeaveDatePickListener and both
                // time dialogs branch on this same value.
                activity.showDatePicker(1);
                break;
            //选择结束时间
            case R.id.ll_leave_end_time:
                activity.showDatePicker(2);
                break;
            //选择请假类型
            case R.id.ll_leave_type:
                activity.showLeaveTypeDialog();
                break;

            //选择审批人
            case R.id.ll_leave_examine: {
                // Focus and selection are cleared from all four text fields before the form is
                // left for the approver picker.
                activity.etDay.clearFocus();
                activity.etDay.setSelected(false);

                activity.etHour.clearFocus();
                activity.etHour.setSelected(false);

                activity.etReason.clearFocus();
                activity.etReason.setSelected(false);

                activity.etMinute.clearFocus();
                activity.etMinute.setSelected(false);
                Intent intent = new Intent();
                intent.setClass(activity, LeaveChooseLeaderActivity.class);
                // Type 0 and request code 130 set this launch apart from the notify row's type 1
                // and code 131. In the picker, type 0 returns one entity and closes at once.
                intent.putExtra("type", 0);
                activity.startActivityForResult(intent, 130);
                break;
            }

            case R.id.ll_leave_notify: {
                Intent intent = new Intent();
                intent.setClass(activity, LeaveChooseLeaderActivity.class);
                // Any non-zero type keeps a running selection in the picker, seeded here with the
                // current copy list from leaderCopies.
                intent.putExtra("type", 1);
                intent.putExtra("list", activity.leaderCopies);
                activity.startActivityForResult(intent, 131);
                break;
            }
            default:
                break;
        }
    }
}
