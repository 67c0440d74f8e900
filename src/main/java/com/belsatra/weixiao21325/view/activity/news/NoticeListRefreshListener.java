/*
 * Sends pull gestures on the notice reply list to the loader for the activity's type: 0
 * loadReplies, 3 loadRepliesPaged, 2 loadRepliesByCache, 1 loadForumsReplies. Any other type does
 * nothing.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.controller.media.VoicePlayer;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class NoticeListRefreshListener implements XListView.XListViewListener {
    final NoticeDetailsActivity activity;

    NoticeListRefreshListener(NoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The offset counts loaded replies plus, only in descending order, the locally posted ones
        // in tempReplyList; for example, 20 loaded and 2 posted gives 22.
        int i = 0;
        if (this.activity.replyList != null)
            i += this.activity.replyList.size();
        if ((this.activity.isDescending) && (this.activity.tempReplyList != null))
            i += this.activity.tempReplyList.size();
        if (this.activity.type == 0) {
            this.activity.loadReplies(i);
        } else if (this.activity.type == 3) {
            this.activity.loadRepliesPaged(i);
        } else if (this.activity.type == 2) {
            this.activity.loadRepliesByCache(i);
        } else if (this.activity.type == 1) {
            this.activity.loadForumsReplies(i);
        }
    }

    @Override
    public void onRefresh() {
        // Stops voice playback and clears the locally posted replies before reloading from offset
        // 0; unlike onLoadMore, this needs tempReplyList to be non-null.
        VoicePlayer.getInstance().stop();
        this.activity.tempReplyList.clear();
        if (this.activity.type == 0) {
            this.activity.loadReplies(0);
            return;
        }
        if (this.activity.type == 3) {
            this.activity.loadRepliesPaged(0);
            return;
        }
        if (this.activity.type == 2) {
            this.activity.loadRepliesByCache(0);
            return;
        }
        if (this.activity.type == 1) {
            this.activity.loadForumsReplies(0);
        }
    }
}
