/*
 * Pull-to-refresh handler that refreshes the red-dot state, forces a module fetch and restarts the
 * group read; load-more does nothing, matching the fragment disabling it.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class ExploreListListener implements XListView.XListViewListener {
	final ExploreFragment2 fragment;
	
	ExploreListListener(ExploreFragment2 instance) {
		fragment = instance;
	}
	
	@Override
	public void onRefresh() {
		RedDotManager.getInstance().refresh();
		fragment.fetchModules(true);
		fragment.loadModules();
	}

	@Override
	public void onLoadMore() {
	}

}
