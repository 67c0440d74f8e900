/*
 * Handles the fetched profile. It hides the loading indicator, then either stores and shows a
 * UserProfileEntity, shows a ResultEntity's message, or reports a network error for anything else,
 * null included.
 */
package com.belsatra.weixiao21325.view.activity.me;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileEntity;

/**
 * Shows the fetched profile's fields, each as its privacy allows.
 */
class DetailsLoadCallback implements ResultCallback {

	final UserDetailsActivity activity;

	DetailsLoadCallback(UserDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object data) {
		activity.hideLoading();
		if (data instanceof UserProfileEntity) {
			// Stored on the activity before display, so later actions there can read it.
			activity.profile = (UserProfileEntity) data;
			activity.showProfile(activity.profile);
		} else if (data instanceof ResultEntity) {
			ToastUtils.showTip(((ResultEntity) data).getMessage());
		} else {
			ToastUtils.showToast(R.string.network_or_server_error);
		}
	}
}
