/*
 * Removes a deleted reply from the local list once the server confirms it. The dialog is dismissed
 * before anything else. On a true ResultEntity, the reply at index is taken out of replyList, its
 * count is lowered by one and the list is redrawn. A false result shows the server message, and
 * any other result type shows the network or server error string.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Dialog;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.CircleReplyListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class ReplyDeleteCallback implements ResultCallback {
    final CircleListAdapter adapter;
    final Dialog dialog;
    final CircleReplyListEntity replyList;
    final int index;

    ReplyDeleteCallback(CircleListAdapter adapter, Dialog dialog, CircleReplyListEntity replyList, int index) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.replyList = replyList;
        this.index = index;
    }

    @Override
    public void onCallback(Object result) {
        this.dialog.dismiss();

        if (result instanceof ResultEntity) {
            ResultEntity resultEntity = (ResultEntity) result;

            if (resultEntity.isResult()) {
                // remove(int) removes by position, so index must still point at the same reply.
                // For example, index 2 in a list of 5 leaves 4 entries and moves the later replies
                // down by one.
                replyList.list.remove(index);
                replyList.count--;
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(resultEntity.getMessage());
            }

        } else {
            ToastUtils.showToastRes(R.string.network_or_server_error);
        }
    }
}
