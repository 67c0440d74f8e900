/*
 * Handles the answer to loading a profile card. After the loading view is hidden, a
 * UserProfileEntity becomes the activity's profile and its circle setting seeds replyStatus; the
 * profile is then cached through saveMiniProfile and shown. A ResultEntity shows its message as a
 * tip, and anything else shows a network error toast.
 */
package com.belsatra.weixiao21325.view.activity.me;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileEntity;

/**
 * Shows a fetched profile card and caches its name and avatar; the circle reply toggle starts
 * from the profile's setting.
 */
class ProfileLoadCallback implements ResultCallback {

	final UserProfileActivity activity;

	ProfileLoadCallback(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object data) {
		activity.hideLoading();
		if (data instanceof UserProfileEntity) {
			UserProfileEntity profile = (UserProfileEntity) data;
			activity.profile = profile;
			// Without circle info, replyStatus keeps its previous value.
			if (profile.circle != null) {
				activity.replyStatus = profile.circle.friend;
			}
			activity.saveMiniProfile(profile);
			activity.showProfile(profile);
		} else if (data instanceof ResultEntity) {
			ToastUtils.showTip(((ResultEntity) data).getMessage());
		} else {
			ToastUtils.showToast(R.string.network_or_server_error);
		}
	}
}
