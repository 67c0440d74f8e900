package com.belsatra.weixiao21325.view.activity.school2school;

import android.content.DialogInterface;

/**
 * Confirm dialog for removing a favorite. The dialog is dismissed whichever button is pressed.
 */
class UnfavoriteDialogListener implements DialogInterface.OnClickListener {

	final OtherSchoolNewsActivity activity;

	UnfavoriteDialogListener(OtherSchoolNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 12345) {
			activity.unfavorite();
		}
		dialog.dismiss();
	}

}
