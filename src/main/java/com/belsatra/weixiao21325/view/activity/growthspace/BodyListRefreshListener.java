/*
 * Supplies paging offsets for the body list: pull-to-refresh reloads from offset 0, and load-more
 * asks for the next page starting at the number of items already loaded, or at 0 when nothing has
 * loaded yet.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class BodyListRefreshListener implements XListView.XListViewListener {

    final BodyListActivity activity;

    BodyListRefreshListener(final BodyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadBodyList(0);
    }

    @Override
    public void onLoadMore() {
        int startPos = 0;
        if (activity.bodyList != null && activity.bodyList.list != null) {
            startPos = activity.bodyList.list.size();
        }
        activity.loadBodyList(startPos);
    }
}
