package com.belsatra.weixiao21325.view.activity.me;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

/**
 * Log out: the first button closes every screen, clears the session and opens the login screen.
 */
class OnQuitListener implements DialogInterface.OnClickListener {

	final SystemSettingActivity activity;

	OnQuitListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissed whatever button was pressed. Only the first button signs out.
		dialog.dismiss();
		if (which == DialogUtils.FIRST_BUTTON_WHICH) {
			SessionUtils.reLogin();
		}
	}
}
