/*
 * Server reply to one privacy change made in MyPrivacySettingActivity. On success it writes the
 * chosen level into the field's friend value and redraws the activity's list; on refusal it shows
 * the server's message instead.
 */
package com.belsatra.weixiao21325.view.activity.me;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileFieldEntity;

/**
 * The answer to a privacy change: the field takes the new value only once the server has kept it.
 */
class UpdatePrivacyCallback implements ResultCallback {

	final MyPrivacySettingActivity activity;

	final UserProfileFieldEntity field;

	/**
	 * The requested level. It is copied into field.friend only after success, so a refusal or
	 * failure leaves the old level shown.
	 */
	final int privacy;

	UpdatePrivacyCallback(MyPrivacySettingActivity activity, UserProfileFieldEntity field, int privacy) {
		this.activity = activity;
		this.field = field;
		this.privacy = privacy;
	}

	@Override
	public void onCallback(Object data) {
		// Dismissed first, so the dialog closes on each path: null, success and refusal.
		activity.progressDialog.dismiss();
		// A null reply counts as a network or server error and leaves the field untouched.
		if (data == null) {
			ToastUtils.showToast(R.string.network_or_server_error);
			return;
		}
		ResultEntity entity = (ResultEntity) data;
		if (entity.isResult()) {
			field.friend = privacy;
			activity.adapter.notifyDataSetChanged();
		} else {
			ToastUtils.showTip(entity.getMessage());
		}
	}
}
