/*
 * Applies one page of the chooser's album list. The page field is the offset the request used.
 * Offset 0, or a list not yet loaded, replaces albumList, while a later offset appends to it. The
 * adapter is reset, and load-more follows hasNext. An empty result shows a tip. On failure, a
 * first page shows an error tip and a later page a toast.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.AlbumListEntity;

class ChooseAlbumsListCallback implements ResultCallback {

	ChooseSchoolAlbumsActivity activity = null;
	int page = 0;

	ChooseAlbumsListCallback(ChooseSchoolAlbumsActivity activityParam, int limit) {
		activity = activityParam;
		page = limit;
	}

	@Override
	public void onCallback(Object result) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (result instanceof AlbumListEntity) {
			AlbumListEntity data = (AlbumListEntity) result;
			// For example, a reply at offset 10 appends after the 10 albums already held.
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
		// Called on success and failure alike so the pull indicators stop.
		activity.stopListRefreshing();
	}
}
