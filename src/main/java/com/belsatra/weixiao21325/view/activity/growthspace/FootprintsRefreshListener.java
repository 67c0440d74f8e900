/*
 * Pull-to-refresh reloads footprints from offset 0. Load-more requests from the number of items
 * already held, so 20 loaded items give offset 20.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class FootprintsRefreshListener implements XListView.XListViewListener {
    final FootprintsActivity activity;

    FootprintsRefreshListener(FootprintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFootprints(0);
    }

    @Override
    public void onLoadMore() {
        int size;

        if (activity.footprints == null ||
                activity.footprints.data == null ||
                activity.footprints.data.list == null) {

            // With no data loaded, load-more falls back to offset 0, which FootprintsCallback
            // treats as a fresh load that replaces everything.
            size = 0;
        } else {
            size = activity.footprints.data.list.size();
        }

        activity.loadFootprints(size);
    }
}
