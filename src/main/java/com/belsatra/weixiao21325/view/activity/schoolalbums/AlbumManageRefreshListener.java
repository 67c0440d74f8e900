/*
 * Pull-to-refresh listener for the manage screen's album list. Refresh loads from offset 0;
 * load-more uses the adapter's item count, so 20 shown albums ask from 20.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class AlbumManageRefreshListener implements XListView.XListViewListener {

	ChooseSchoolAlbumsManageActivity activity = null;

	AlbumManageRefreshListener(ChooseSchoolAlbumsManageActivity activityParam) {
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
