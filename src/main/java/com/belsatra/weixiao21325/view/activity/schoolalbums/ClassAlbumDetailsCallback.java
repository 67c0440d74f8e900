/*
 * Handles the reply to loading all album details of a class, and hides the loading layout first. A
 * details entity is stored on the activity and shown. A plain ResultEntity is treated as the album
 * having been deleted and opens a message dialog. Anything else, including null, shows a network
 * error tip.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.app.Dialog;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ClassAllAlbumDetailsListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class ClassAlbumDetailsCallback implements ResultCallback {

	ClassAllAlbumDetailsActivity activity = null;

	ClassAlbumDetailsCallback(ClassAllAlbumDetailsActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onCallback(Object result) {

		activity.loadingLayout.setVisibility(View.GONE);

		if (result instanceof ClassAllAlbumDetailsListEntity) {
			activity.albumDetails = (ClassAllAlbumDetailsListEntity) result;
			activity.showData();
		} else if (result instanceof ResultEntity) {
			Dialog dialog=DialogUtils.createMessageDialog(activity, "该相册被删除", "确定",null,
					new AlbumDeletedDialogListener(this));
			// Touches outside the dialog do not close it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else {
			activity.showTipsView(activity.getString(R.string.network_or_server_error));
		}
	}
}
