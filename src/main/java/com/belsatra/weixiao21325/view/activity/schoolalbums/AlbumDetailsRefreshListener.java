/*
 * Pull-to-refresh listener for the album details list. Refresh reloads from offset 0; load-more
 * passes the count of photos already held in all groups as the next offset.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class AlbumDetailsRefreshListener implements XListView.XListViewListener {

	SchoolAlbumDetailsActivity activity = null;

	AlbumDetailsRefreshListener(SchoolAlbumDetailsActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onRefresh() {
		activity.loadPhotos(0);
	}

	@Override
	public void onLoadMore() {

		// the next page starts after all photos already loaded in every group
		int limit = 0;
		// If detailsEntity, its data or the group list is null, the offset stays 0. For example,
		// groups holding 3 and 5 photos give 8, and a group with a null list adds nothing.
		if (activity.detailsEntity != null && activity.detailsEntity.data != null && activity.detailsEntity.data.list != null) {
			int count = activity.detailsEntity.data.list.size();
			for (int i = 0; i < count; i++) {
				if (activity.detailsEntity.data.list.get(i).list != null) {
					limit += activity.detailsEntity.data.list.get(i).list.size();
				}
			}
		}

		activity.loadPhotos(limit);
	}
}
