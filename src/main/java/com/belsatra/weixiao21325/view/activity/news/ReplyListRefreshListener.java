/*
 * Drives paging for NewsReplyActivity's reply list: a pull-down clears the extra replies and
 * reloads from offset 0, and a pull-up loads from the number of replies already held.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class ReplyListRefreshListener implements XListView.XListViewListener {
    final NewsReplyActivity activity;

    ReplyListRefreshListener(NewsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.tempReplies.clear();
        activity.loadReplies(0);
    }

    @Override
    public void onLoadMore() {
        // A null list counts as 0; in descending order the extra replies count too, so 20 loaded
        // plus 3 extra gives offset 23.
        int size = activity.replies != null ? activity.replies.size() : 0;
        if (activity.isDescending) {
            size = size + activity.tempReplies.size();
        }
        activity.loadReplies(size);
    }
}
