package com.belsatra.weixiao21325.view.activity.leave;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.view.activity.bureauchatnotify.BureauExaminMessageActivity;

/**
 * Opens the entry of the leave menu by its label (R.array.leave_list): the request form, or the
 * approval inbox listing one's own requests (todo 2) or those waiting for one's approval (todo 3).
 */
class LeaveItemClickListener implements AdapterView.OnItemClickListener {
    final LeaveActivity activity;

    LeaveItemClickListener(LeaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = activity.items[position];
        // Matched by label, not by position, so these strings must equal the R.array.leave_list
        // entries; any other label does nothing.
        if ("申请请假".equals(text)) {
            activity.startActivity(new Intent(activity, LeaveApplyActivity.class));
        } else if ("我的请假".equals(text) || "待我审批".equals(text)) {
            Intent intent = new Intent(activity, BureauExaminMessageActivity.class);
            // The label is reused as the inbox title.
            intent.putExtra("title", text);
            intent.putExtra("todo", "我的请假".equals(text) ? 2 : 3);
            activity.startActivity(intent);
        }
    }
}
