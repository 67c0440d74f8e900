/*
 * Applies a page of notice replies and removes the loading layout first. If delete is 1, it shows
 * the error dialog; otherwise it sets load-more from posts.hasNext and binds at the given offset.
 * A null result toasts, and the footer is then updated.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ForumsReplyListEntity;

class NoticeReplyListCallback implements ResultCallback {
    final NoticeDetailsActivity activity;
    final int page;

    NoticeReplyListCallback(NoticeDetailsActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onCallback(Object paramObject) {
        // Hidden at the start, so the loading layout is gone on every path.
        this.activity.loadingLayout.setVisibility(8);
        this.activity.resetRefreshState();
        if (paramObject != null) {
            this.activity.replyListEntity = ((ForumsReplyListEntity) paramObject);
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
        // Skipped only by the delete-1 return, so the footer follows replyList after both a bind
        // and a failure.
        this.activity.listView.setFooterVisibility(this.activity.replyList);
    }
}
