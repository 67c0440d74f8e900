/*
 * Connects pull-to-refresh to paging: refresh calls loadPage(0), and load-more passes the number
 * of items already held, e.g. loadPage(20) after 20 items, or 0 while no list exists.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class TotalScoreRefreshListener implements XListView.XListViewListener {

	final TotalScoreListActivity activity;

	TotalScoreRefreshListener(TotalScoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadPage(0);
	}

	@Override
	public void onLoadMore() {
		int size = 0;
		if (activity.scoreList != null && activity.scoreList.list != null) {
			size = activity.scoreList.list.size();
		}
		activity.loadPage(size);
	}

}
