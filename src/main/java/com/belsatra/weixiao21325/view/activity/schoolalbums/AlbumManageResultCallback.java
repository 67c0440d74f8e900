/*
 * Handles the reply to creating an album from the manage screen. On success, it shows the server
 * message through the loading dialog and sends a local REFRESH_SCHOOL_ALBUM broadcast. It then
 * reloads the list from offset 0 so the new album appears. A failed reply shows its message as a
 * toast, and a reply of any other type shows a network error toast.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.NewSchoolAlbumResultEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class AlbumManageResultCallback implements ResultCallback {
	
	ChooseSchoolAlbumsManageActivity activity = null;
	
	AlbumManageResultCallback(ChooseSchoolAlbumsManageActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onCallback(Object result) {
		if (result instanceof NewSchoolAlbumResultEntity) {
			NewSchoolAlbumResultEntity entity = (NewSchoolAlbumResultEntity) result;
			if (entity.isResult()) {
				DialogUtils.showLoadingResultAndClose(activity.loadingDialog, entity.getMessage().message, activity, null, false);
				Intent it = new Intent("REFRESH_SCHOOL_ALBUM");
				LocalBroadcastManager.getInstance(activity).sendBroadcast(it);
				activity.loadAlbums(0);
			} else {
				ToastUtils.showToast(entity.getMessage().message);
			}
		} else {
			ToastUtils.showErrorToast(R.string.network_or_server_error);
		}
		// Runs on every path, so the loading dialog also closes when creation failed.
		activity.loadingDialog.dismiss();
	}
}
