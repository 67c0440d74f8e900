/*
 * Receives the delete result for one reply of NewsReplyActivity and updates the list to match. The
 * dialog closes on every outcome. On success the reply is removed and the count lowered before the
 * label and list are redrawn. A failed ResultEntity shows its own message, and a non-ResultEntity
 * result shows the network error.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.app.Dialog;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class ReplyDeleteResultCallback implements ResultCallback {
    final NewsReplyActivity activity;
    final Dialog dialog;
    final long replyId;

    ReplyDeleteResultCallback(NewsReplyActivity activity, Dialog dialog, long replyId) {
        this.activity = activity;
        this.dialog = dialog;
        this.replyId = replyId;
    }

    @Override
    public void onCallback(Object obj) {
        dialog.dismiss();
        if (obj instanceof ResultEntity) {
            final ResultEntity entity = (ResultEntity) obj;
            if (entity.isResult()) {
                activity.adapter.removeReply(replyId);
                // Decrements by one, for example 5 to 4, so the label matches the remaining
                // replies.
                activity.replyEntity.count = activity.replyEntity.count - 1;
                activity.updateReplyCount(activity.replyEntity.count);
                activity.refreshList();
            } else {
                ToastUtils.showToast(entity.getMessage());
            }
        } else {
            ToastUtils.showToastRes(R.string.network_or_server_error);
        }

        // Runs on success and failure alike, so the empty view always reflects the final list.
        activity.updateEmptyView();
    }
}
