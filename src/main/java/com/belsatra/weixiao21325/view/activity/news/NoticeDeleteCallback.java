/*
 * Finishes deleting one reply and always dismisses the dialog it was given. For a ResultEntity it
 * shows the message and, on success, removes the reply with the stored id from the adapter. Any
 * other result, including null, gets the generic error toast.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.app.Dialog;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class NoticeDeleteCallback implements ResultCallback {
    final NoticeDetailsActivity activity;
    final Dialog dialog;
    final long replyId;

    NoticeDeleteCallback(NoticeDetailsActivity activity, Dialog dialog, long replyId) {
        this.activity = activity;
        this.dialog = dialog;
        this.replyId = replyId;
    }

    @Override
    public void onCallback(Object paramObject) {
        // Dismissed first, so the dialog closes on every outcome.
        this.dialog.dismiss();
        if ((paramObject instanceof ResultEntity)) {
            ResultEntity localResultEntity = (ResultEntity) paramObject;
            ToastUtils.showMessage(localResultEntity.getMessage());
            if (localResultEntity.isResult()) {
                this.activity.replyAdapter.removeReply(this.replyId);
                return;
            }
            ToastUtils.showMessage(localResultEntity.getMessage());
            return;
        }
        ToastUtils.showToast(R.string.network_or_server_error);
    }
}
