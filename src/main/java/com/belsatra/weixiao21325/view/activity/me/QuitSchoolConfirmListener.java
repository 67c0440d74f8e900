/*
 * Dismisses the confirm dialog on any button; only the first button calls quitAccount on the
 * privacy settings activity, which begins leaving the school.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

/**
 * "确定要退出学校吗？": the first button leaves the school.
 */
class QuitSchoolConfirmListener implements DialogInterface.OnClickListener {

	final PrivacySettingActivity activity;

	QuitSchoolConfirmListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogUtils.FIRST_BUTTON_WHICH) {
			activity.quitAccount();
		}
	}
}
