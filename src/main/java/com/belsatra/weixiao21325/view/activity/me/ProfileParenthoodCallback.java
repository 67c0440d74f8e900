/*
 * Handles the answer to fetching the children of the user on a profile card. A UserProfileEntity
 * opens UserParenthoodActivity with it as the "entity" extra. A ResultEntity shows its message as
 * a tip, and anything else, null included, shows a network error toast.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Dialog;
import android.content.Intent;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileEntity;

/**
 * Opens the children of the user shown on the profile card.
 */
class ProfileParenthoodCallback implements ResultCallback {

	final UserProfileActivity activity;

	final Dialog loadingDialog;

	ProfileParenthoodCallback(UserProfileActivity activity, Dialog loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onCallback(Object data) {
		// Dismissing before the type checks closes the dialog whether the request succeeded or
		// failed.
		loadingDialog.dismiss();
		if (data instanceof UserProfileEntity) {
			Intent intent = new Intent(activity, UserParenthoodActivity.class);
			intent.putExtra("entity", (UserProfileEntity) data);
			activity.startActivity(intent);
		} else if (data instanceof ResultEntity) {
			ToastUtils.showTip(((ResultEntity) data).getMessage());
		} else {
			ToastUtils.showToast(R.string.network_or_server_error);
		}
	}
}
