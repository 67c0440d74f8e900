package com.belsatra.weixiao21325.view.activity.me;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * The answer to letting the user reply in one's circle: the profile keeps the new setting, a
 * refusal is shown.
 */
class CircleEnableCallback implements ResultCallback {

	final UserProfileActivity activity;

	CircleEnableCallback(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object data) {
		// Anything but a ResultEntity, null included, is ignored without a message.
		if (data instanceof ResultEntity) {
			ResultEntity entity = (ResultEntity) data;
			if (entity.isResult()) {
				// 1 records that the user may reply in the circle.
				activity.profile.circle.friend = 1;
			} else {
				ToastUtils.showTip(entity.getMessage());
			}
		}
	}
}
