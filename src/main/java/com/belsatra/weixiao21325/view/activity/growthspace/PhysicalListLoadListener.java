package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

/**
 * Pull to refresh reloads the physical results from the start; loading more continues after the
 * results already held.
 */
class PhysicalListLoadListener implements XListView.XListViewListener {

	final PhysicalListActivity activity;

	PhysicalListLoadListener(PhysicalListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadPage(0);
	}

	@Override
	public void onLoadMore() {
		// With 20 results held the next page starts at 20; with none it starts at 0.
		int offset = 0;
		if (activity.listEntity != null && activity.listEntity.list != null) {
			offset = activity.listEntity.list.size();
		}
		activity.loadPage(offset);
	}

}
