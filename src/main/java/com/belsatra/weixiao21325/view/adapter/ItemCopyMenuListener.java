/*
 * Handles the one-item menu opened by a long press on a post. Index 0 copies the post's message to
 * the clipboard and shows a toast; the message is looked up in the adapter's list at the parent's
 * position. Any other index only closes the dialog.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

class ItemCopyMenuListener implements DialogInterface.OnClickListener {
    final ItemLongClickListener parent;

    ItemCopyMenuListener(ItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                dialog.dismiss();
                BaseActivity.setClipboard(parent.adapter.circle.list.get(parent.position).message);
                ToastUtils.showToast("已复制");
                break;

            default:
                break;
        }
    }
}
