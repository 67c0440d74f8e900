/*
 * Receives one loaded page of approval messages and writes the result into
 * BureauExaminMessageActivity's fields. The loading layout is hidden on every result. An
 * ExaminMessageEntity is stored in messageEntity and handed on with the load mode. Only mode 0
 * then marks the newest message read, and the tips view is updated after that. Any other result
 * stops the list's loading state and toasts either the server's message or the network error.
 */
package com.belsatra.weixiao21325.view.activity.bureauchatnotify;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ExaminMessageEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * Shows a loaded page of approval messages (type is the load mode: 0 replaces the list, others
 * append) and remembers the newest one as read.
 */
class MessageListCallback implements ResultCallback {
    final BureauExaminMessageActivity activity;
    final int type;

    MessageListCallback(BureauExaminMessageActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onCallback(Object data) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (data instanceof ExaminMessageEntity) {
            activity.messageEntity = (ExaminMessageEntity) data;
            BureauExaminMessageActivity.access$3300(activity, type);
            if (type == 0) {
                activity.markLatestRead();
            }
            activity.updateTipsView();
        } else {
            activity.stopListLoading();
            if (data instanceof ResultEntity) {
                ToastUtils.show(((ResultEntity) data).getMessage());
            } else {
                ToastUtils.showToastRes(R.string.network_or_server_error);
            }
        }
    }
}
