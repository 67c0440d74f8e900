/*
 * Handles the two-entry menu shown for the user's own reply. Index 0 copies the reply's message
 * and shows a toast. Index 1 calls adapter.reportReply with the reply's pid, its list and its
 * index. Any other index only closes the dialog.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

class ReplyLongPressMenuListener implements DialogInterface.OnClickListener {
    final ReplyLongClickListener parent;

    ReplyLongPressMenuListener(ReplyLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                dialog.dismiss();
                BaseActivity.setClipboard(parent.reply.message);
                ToastUtils.showToast("已复制");
                break;

            case 1:
                parent.adapter.reportReply(parent.reply.pid, parent.replyList, parent.index);
                break;

            default:
                break;
        }
    }
}
