/*
 * Turns the list's pull gestures into loadHeadlines calls. Pull-down loads from offset 0; pull-up
 * passes how many headlines are already held, so 20 loaded gives an offset of 20.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class HeadlineListRefreshListener implements XListView.XListViewListener {
    final HeadlineListActivity activity;

    HeadlineListRefreshListener(HeadlineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        int i = 0;
        // A null entity or list counts as 0, so load-more then asks for the first page.
        if ((this.activity.listEntity != null) && (this.activity.listEntity.list != null))
            i = this.activity.listEntity.list.size();
        this.activity.loadHeadlines(i);
    }

    @Override
    public void onRefresh() {
        this.activity.loadHeadlines(0);
    }
}
