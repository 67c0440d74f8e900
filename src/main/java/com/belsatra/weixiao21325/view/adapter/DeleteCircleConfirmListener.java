/*
 * Second step of deleting a post. The dialog closes on any button, and only the first button calls
 * adapter.deleteReply with the item's id turned into a string and the row position kept by the
 * parent listener.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class DeleteCircleConfirmListener implements DialogInterface.OnClickListener {
    final DeleteCircleClickListener parent;

    DeleteCircleConfirmListener(DeleteCircleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 12345 marks the confirm button of the message dialog
        if (which == DialogUtils.FIRST_BUTTON_WHICH) {
            parent.adapter.deleteReply(parent.entity.id + "", parent.position);
        }
    }
}
