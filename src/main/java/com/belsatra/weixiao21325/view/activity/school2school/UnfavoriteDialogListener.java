/*
 * Handles the buttons of the unfavorite prompt in OtherSchoolNewsActivity. Only the button
 * matching DialogUtils.FIRST_BUTTON_WHICH calls unfavorite.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class UnfavoriteDialogListener implements DialogInterface.OnClickListener {

	final OtherSchoolNewsActivity activity;

	UnfavoriteDialogListener(OtherSchoolNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogUtils.FIRST_BUTTON_WHICH) {
			activity.unfavorite();
		}
		// The dialog is dismissed for every button, including after unfavorite has been called.
		dialog.dismiss();
	}

}
