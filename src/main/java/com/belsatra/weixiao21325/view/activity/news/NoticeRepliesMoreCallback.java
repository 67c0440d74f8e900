/*
 * Applies a page of replies fetched by load-more. It resets the pull state, stores the entity, and
 * either shows the error dialog when delete is 1 or sets load-more from posts.hasNext and binds at
 * the given offset. A null result gives a toast.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ForumsReplyListEntity;

class NoticeRepliesMoreCallback implements ResultCallback {
    final NoticeDetailsActivity activity;
    final int page;

    NoticeRepliesMoreCallback(NoticeDetailsActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onCallback(Object paramObject) {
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
        // Updates the footer from replyList after a bind or a network failure, but not after the
        // early return for delete 1.
        this.activity.listView.setFooterVisibility(this.activity.replyList);
    }
}
