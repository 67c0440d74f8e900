/*
 * Pull-to-refresh listener for the chooser's album list. Refresh loads from offset 0; load-more
 * uses the adapter's item count, so 15 shown albums ask from 15.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class ChooseAlbumsRefreshListener implements XListView.XListViewListener {

	ChooseSchoolAlbumsActivity activity = null;

	ChooseAlbumsRefreshListener(ChooseSchoolAlbumsActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onRefresh() {
		activity.loadAlbums(0);
	}

	@Override
	public void onLoadMore() {
		int start = activity.adapter.getCount();
		activity.loadAlbums(start);
	}
}
