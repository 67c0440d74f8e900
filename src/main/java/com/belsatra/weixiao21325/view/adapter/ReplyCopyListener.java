/*
 * Handles the copy-only menu shown when another user's reply is long-pressed. Choice 0 copies the
 * reply's message to the clipboard and shows a confirmation toast; any other index just closes the
 * dialog.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

class ReplyCopyListener implements DialogInterface.OnClickListener {
    final ReplyLongClickListener2 parent;

    ReplyCopyListener(ReplyLongClickListener2 parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so every choice closes the menu.
        dialog.dismiss();
        switch (which) {
            case 0:
                dialog.dismiss();
                BaseActivity.setClipboard(parent.reply.message);
                ToastUtils.showToast("已复制");
                break;
        }
    }
}
