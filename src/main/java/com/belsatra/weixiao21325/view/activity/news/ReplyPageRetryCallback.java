/*
 * Applies a reply page result to NewsReplyActivity, with page holding the offset requested.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.NewsReplyEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class ReplyPageRetryCallback implements ResultCallback {
    final NewsReplyActivity activity;
    final int page;

    ReplyPageRetryCallback(NewsReplyActivity activity, int p) {
        this.activity = activity;
        this.page = p;
    }

    @Override
    public void onCallback(Object obj) {
        // Runs first on every result, so the spinner and pull gestures stop even on failure.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.resetRefreshState();

        // Only a NewsReplyEntity is bound, and hasNext decides whether more pages can be pulled; a
        // ResultEntity shows its message, and any other value, null included, shows the network
        // error.
        if (obj instanceof NewsReplyEntity) {
            activity.replyEntity = (NewsReplyEntity) obj;
            activity.listView.setPullLoadEnable(activity.replyEntity.hasNext);
            activity.bindReplyData(activity.replyEntity, page);
        } else if (obj instanceof ResultEntity) {
            ToastUtils.showToast(((ResultEntity) obj).getMessage());
        } else {
            ToastUtils.showToastRes(R.string.network_or_server_error);
        }
    }
}
