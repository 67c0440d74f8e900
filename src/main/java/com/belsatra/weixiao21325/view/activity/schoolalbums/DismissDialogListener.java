package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.DialogInterface;

/**
 * Only button 12345 dismisses; other buttons do nothing.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

	SchoolAddPhotosActivity activity = null;

	DismissDialogListener(SchoolAddPhotosActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == 12345) {
			dialog.dismiss();
		}
	}
}
