/*
 * Connects the pull-to-refresh list of SingleScoreActivity to its loadPage method. A refresh
 * reloads from 0, and load-more passes the number of items already held, so 20 loaded items gives
 * loadPage(20).
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class SingleScoreRefreshListener implements XListView.IXListViewListener {

    final SingleScoreActivity activity;

    SingleScoreRefreshListener(SingleScoreActivity singleScoreActivity) {
        activity = singleScoreActivity;
    }

    @Override
    public void onRefresh() {
        activity.loadPage(0);
    }

    @Override
    public void onLoadMore() {
        int page = 0;
        if (activity.examScoreList != null) {
            if (activity.examScoreList.list != null)
                page = activity.examScoreList.list.size();
        }
        activity.loadPage(page);
    }
}
