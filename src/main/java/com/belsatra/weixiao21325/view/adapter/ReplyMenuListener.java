/*
 * Offers the same two choices as the long-press menu, but for the tap menu built by
 * ReplyItemClickListener. Index 0 copies the reply message and shows a toast; index 1 requests
 * deletion by pid with the post's comments list and the row position. The dialog is dismissed
 * before either action.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

class ReplyMenuListener implements DialogInterface.OnClickListener {
    final ReplyItemClickListener parent;
    ReplyMenuListener(ReplyItemClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            BaseActivity.setClipboard(parent.reply.message);
            ToastUtils.showToast("已复制");
        } else if (which == 1) {
            parent.adapter.requestDelete(parent.reply.pid, parent.adapter.item.comments, parent.position);
        }
    }
}
