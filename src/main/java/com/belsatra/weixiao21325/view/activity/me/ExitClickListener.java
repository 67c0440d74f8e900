package com.belsatra.weixiao21325.view.activity.me;

import android.view.View;

/**
 * The log-out button of the system settings asks for confirmation first.
 */
class ExitClickListener implements View.OnClickListener {

	final SystemSettingActivity activity;

	ExitClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing is logged out here; that is left to the dialog.
		activity.showQuitDialog();
	}
}
