package com.belsatra.weixiao21325.view.activity.bureauchatnotify;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

/**
 * Pulling down reloads the inbox from the start; scrolling to the end loads the next page.
 */
class ListRefreshListener implements XListView.XListViewListener {
    final BureauExaminMessageActivity activity;

    ListRefreshListener(BureauExaminMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Mode 0 asks again from the start. Mode 1 asks for the page after the ones shown.
        BureauExaminMessageActivity.access$3100(activity, 0);
    }

    @Override
    public void onLoadMore() {
        BureauExaminMessageActivity.access$3100(activity, 1);
    }
}
