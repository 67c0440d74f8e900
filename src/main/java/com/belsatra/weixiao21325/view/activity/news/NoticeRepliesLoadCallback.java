/*
 * Applies a loaded page of notice replies. It resets the pull state and stores the
 * ForumsReplyListEntity; if delete is 1, it shows the error dialog and stops. Otherwise it sets
 * load-more from posts.hasNext and binds the page at the offset it was asked for. A null result
 * gives the network error toast.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ForumsReplyListEntity;

class NoticeRepliesLoadCallback implements ResultCallback {
    final NoticeDetailsActivity activity;
    final int page;

    NoticeRepliesLoadCallback(NoticeDetailsActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onCallback(Object paramObject) {
        this.activity.resetRefreshState();
        if (paramObject != null) {
            this.activity.replyListEntity = ((ForumsReplyListEntity) paramObject);
            // This path neither binds data nor changes load-more; it only removes the loading
            // layout behind the dialog.
            if (this.activity.replyListEntity.delete == 1) {
                this.activity.showErrorDialog();
                this.activity.loadingLayout.setVisibility(8);
                return;
            }
            this.activity.listView.setPullLoadEnable(this.activity.replyListEntity.posts.hasNext);
            this.activity.bindReplyData(this.activity.replyListEntity, this.page);
        } else {
            ToastUtils.showToast(R.string.network_or_server_error);
            this.activity.loadingLayout.setVisibility(8);
        }
    }
}
