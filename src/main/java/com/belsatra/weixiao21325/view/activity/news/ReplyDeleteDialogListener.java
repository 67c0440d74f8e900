/*
 * Confirms a reply deletion in NewsReplyActivity: every button closes the dialog, and only the
 * first starts the delete for the reply id captured at construction.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class ReplyDeleteDialogListener implements DialogInterface.OnClickListener {
    final NewsReplyActivity activity;
    final long replyId;

    ReplyDeleteDialogListener(NewsReplyActivity activity, long replyId) {
        this.activity = activity;
        this.replyId = replyId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (which == DialogUtils.FIRST_BUTTON_WHICH) {
            activity.deleteReply(replyId);
        }
    }
}
