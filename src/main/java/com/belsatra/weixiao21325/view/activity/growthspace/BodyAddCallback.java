/*
 * Handles the save result of the add screen. The progress dialog is dismissed first and the server
 * message is shown. On success an ACTION_EDIT_OK local broadcast is sent, a statistics event is
 * recorded and the screen is closed.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class BodyAddCallback implements ResultCallback {

	final BodyAddActivity activity;

	BodyAddCallback(BodyAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object callback) {
		activity.progressDialog.dismiss();
		if (callback instanceof ResultEntity) {
			ResultEntity result = (ResultEntity) callback;
			ToastUtils.showToast(result.getMessage());
			// A failed result only shows its message, and the screen stays open so the user can
			// try again.
			if (result.isResult()) {
				Intent intent = new Intent("ACTION_EDIT_OK");
				LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
				StatisticsManager.getInstance().onEvent(23017);
				activity.finish();
			}
		} else {
			ToastUtils.showToastRes(R.string.network_or_server_error);
		}
	}

}
