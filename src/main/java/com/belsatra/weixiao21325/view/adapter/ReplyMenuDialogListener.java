/*
 * Handles the menu opened by tapping the user's own reply. The dialog is closed first. Index 0
 * then copies the message to the clipboard and shows a toast, and index 1 passes the reply's pid,
 * list and index to adapter.reportReply.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;

class ReplyMenuDialogListener implements DialogInterface.OnClickListener {
    final ReplyClickListener parent;

    ReplyMenuDialogListener(ReplyClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            BaseActivity.setClipboard(this.parent.reply.message);
            ToastUtils.showToast("已复制");
        } else if (which == 1) {
            parent.adapter.reportReply(parent.reply.pid, parent.replyList, parent.index);
        }
    }
}
