/*
 * Handles the reply to creating an album from the chooser screen. On success, it shows the server
 * message through the loading dialog and sends a local REFRESH_SCHOOL_ALBUM broadcast. It then
 * closes the chooser with RESULT_OK, returning the new album's aid and the activity's albumName as
 * title, so the new album counts as chosen. A failed reply shows its message as a toast, and
 * another type a network error toast.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.NewSchoolAlbumResultEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class NewAlbumResultCallback implements ResultCallback {
	
	ChooseSchoolAlbumsActivity activity = null;
	
	NewAlbumResultCallback(ChooseSchoolAlbumsActivity activityParam) {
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
				Intent intent = new Intent();
				intent.putExtra("aid", entity.getMessage().aid);
				intent.putExtra("title", activity.albumName);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				ToastUtils.showToast(entity.getMessage().message);
			}
		} else {
			ToastUtils.showErrorToast(R.string.network_or_server_error);
		}
		// Reached on every path, so the loading dialog closes whatever the reply was.
		activity.loadingDialog.dismiss();
	}
}
