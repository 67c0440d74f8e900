package com.belsatra.weixiao21325.view.activity.me;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * The answer to no longer letting the user reply in one's circle: the profile keeps the new
 * setting, a refusal is shown.
 */
class CircleDisableCallback implements ResultCallback {

	final UserProfileActivity activity;

	CircleDisableCallback(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object data) {
		// Anything but a ResultEntity, null included, is ignored without a message.
		if (data instanceof ResultEntity) {
			ResultEntity entity = (ResultEntity) data;
			if (entity.isResult()) {
				// 0 records that the user can no longer reply in the circle.
				activity.profile.circle.friend = 0;
			} else {
				ToastUtils.showTip(entity.getMessage());
			}
		}
	}
}
