/*
 * Applies one page of the album list on the manage screen. The page field holds the offset the
 * request used. Offset 0, or no list yet, replaces albumList, while a later offset appends the new
 * albums. Load-more is then enabled only if hasNext is set. On failure, a first page shows an
 * error tip in place of the list, and a later page keeps the list and shows a toast.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.AlbumListEntity;

class AlbumManageListCallback implements ResultCallback {

	ChooseSchoolAlbumsManageActivity activity = null;
	int page = 0;

	AlbumManageListCallback(ChooseSchoolAlbumsManageActivity activityParam, int limit) {
		activity = activityParam;
		page = limit;
	}

	@Override
	public void onCallback(Object result) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (result instanceof AlbumListEntity) {
			AlbumListEntity data = (AlbumListEntity) result;
			// For example, a reply at offset 20 adds its albums after the 20 already held.
			if(page == 0 || activity.albumList == null) {
				activity.albumList = data;
			} else {
				activity.albumList.list.addAll(data.list);
			}
			activity.adapter.setAlbums(activity.albumList.list);
			activity.listView.setPullLoadEnable(data.hasNext);
			if (activity.adapter.getCount() == 0) {
				activity.showTipsView("无图无真相TOT");
			} else {
				activity.hideTipsView();
			}
		} else {
			if (page == 0) {
				activity.showTipsView(activity.getString(R.string.network_or_server_error));
			} else {
				activity.hideTipsView();
				ToastUtils.showToast(R.string.network_or_server_error);
			}
		}
		// Runs on every path, so the pull indicators stop even after a failed load.
		activity.stopListRefreshing();
	}
}
