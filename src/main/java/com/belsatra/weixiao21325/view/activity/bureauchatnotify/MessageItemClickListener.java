package com.belsatra.weixiao21325.view.activity.bureauchatnotify;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.ExaminMessageItemEntity;
import com.belsatra.weixiao21325.view.activity.leave.LeaveDetailActivity;

/**
 * A leave request in the message list opens its detail, as one's own request (type 1) from the list
 * of one's own requests; the other kinds have no detail screen.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final BureauExaminMessageActivity activity;

    MessageItemClickListener(BureauExaminMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id indexes the items; the list's header and footer rows have negative ids.
        if (id < 0 || activity.items == null || id >= activity.items.size()) {
            return;
        }
        ExaminMessageItemEntity item = activity.items.get((int) id);
        // Only rows with apply 0 open a detail. A tap on any other row does nothing.
        if (item.apply == 0) {
            Intent intent = new Intent(activity, LeaveDetailActivity.class);
            intent.putExtra("lid", item.id);
            intent.putExtra("type", activity.todo == 2 ? 1 : 0);
            activity.startActivity(intent);
        }
    }
}
