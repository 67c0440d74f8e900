package com.belsatra.weixiao21325.view.activity.me;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * The answer to a birthday change: on success the list and the Me header show it; otherwise the
 * screen goes back to the saved birthday.
 */
class UploadFieldCallback implements ResultCallback {

	final PersonalInfoActivity activity;

	/* the birth year that was sent */
	final int type;

	UploadFieldCallback(PersonalInfoActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onCallback(Object data) {
		activity.progressDialog.dismiss();
		if (data == null) {
			ToastUtils.showToast(R.string.network_or_server_error);
		} else {
			ResultEntity entity = (ResultEntity) data;
			// The server's message is shown both on success and on refusal.
			ToastUtils.showTip(entity.getMessage());
			if (entity.isResult()) {
				// Re-read from the session so the list shows the birthday as stored, not as
				// picked.
				activity.account = SessionUtils.getAccountEntity();
				activity.adapter.notifyDataSetChanged();
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("teacher_apply_result"));
				return;
			}
		}
		// Reached on a network failure or a refusal: the picked date is dropped and the fields go
		// back to the saved birthday.
		activity.birthYear = activity.account.birthyear;
		activity.birthMonth = activity.account.birthmonth;
		activity.birthDay = activity.account.birthday;
	}
}
