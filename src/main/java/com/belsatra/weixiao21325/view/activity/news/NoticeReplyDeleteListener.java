/*
 * Handles the delete confirmation for one reply. Any button dismisses the dialog, and only the
 * button matching DialogUtils.FIRST_BUTTON_WHICH has the activity delete the reply by its pid.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.model.jentity.ForumsReplyEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class NoticeReplyDeleteListener implements DialogInterface.OnClickListener {
    final NoticeReplyItemClickListener parent;
    final ForumsReplyEntity entity;

    NoticeReplyDeleteListener(NoticeReplyItemClickListener parent, ForumsReplyEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        // 12345 is passed by the dialog's confirm button
        if (paramInt == DialogUtils.FIRST_BUTTON_WHICH)
            this.parent.activity.deleteReply(this.entity.pid);
    }
}
