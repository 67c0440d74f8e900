/*
 * Handles the server's answer to leaving the school. The progress dialog is dismissed first, and
 * null shows a network error. Otherwise the answer's message is always shown, and reLogin runs
 * only on success.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Dialog;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * The answer to leaving the school: once left, the account is signed out and the login screen
 * opens.
 */
class QuitAccountCallback implements ResultCallback {

	final PrivacySettingActivity activity;

	final Dialog dialog;

	QuitAccountCallback(PrivacySettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onCallback(Object data) {
		dialog.dismiss();
		if (data == null) {
			ToastUtils.showToast(R.string.network_or_server_error);
			return;
		}
		// Any non-null answer is cast to ResultEntity, and its result flag alone decides whether
		// the session ends.
		ResultEntity entity = (ResultEntity) data;
		ToastUtils.showToast(entity.getMessage());
		if (entity.isResult()) {
			SessionUtils.reLogin();
		}
	}
}
