/*
 * Handles the menu shown when someone long-presses a reply written by another user. Index 0 copies
 * that reply's message to the clipboard and shows a toast; any other index just closes the dialog.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

class ReplyCopyMenuListener implements DialogInterface.OnClickListener {
    final ReplyLongClickListener parent;

    ReplyCopyMenuListener(ReplyLongClickListener parent) {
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

            default:
                break;
        }
    }
}
