/*
 * Forwards the contacts load result. A non-null object is posted as message 0 to the activity's
 * handler, so LeaveContactsHandler applies it there. A null result shows the network-or-server
 * error tips view instead.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.os.Message;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class LeaveContactsLoadCallback implements ResultCallback {
    final LeaveChooseLeaderActivity activity;

    LeaveContactsLoadCallback(LeaveChooseLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object object) {
        if (object != null) {
            Message msg = activity.handler.obtainMessage(0, object);
            activity.handler.sendMessage(msg);
        } else {
            activity.showTipsView(activity.getString(R.string.network_or_server_error));
        }
    }
}
