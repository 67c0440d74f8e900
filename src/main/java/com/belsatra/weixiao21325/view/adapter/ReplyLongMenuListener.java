/*
 * Acts on the copy or delete menu shown when the user's own reply is long-pressed. Index 0 copies
 * the reply message and shows a toast. Index 1 asks the adapter to delete the reply by pid from
 * the post's comments list, using the row position captured when the row was bound.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

class ReplyLongMenuListener implements DialogInterface.OnClickListener {
    final ReplyLongClickListener2 parent;

    ReplyLongMenuListener(ReplyLongClickListener2 parent) {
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
                parent.adapter.requestDelete(parent.reply.pid, parent.adapter.item.comments, parent.position);
                break;
        }
    }
}
