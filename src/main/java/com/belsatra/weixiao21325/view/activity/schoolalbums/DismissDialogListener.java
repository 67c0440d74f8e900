/*
 * Dialog button handler for the add-photos screen. It dismisses the dialog only on the first
 * button; other buttons leave it open and do nothing else.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class DismissDialogListener implements DialogInterface.OnClickListener {

	SchoolAddPhotosActivity activity = null;

	DismissDialogListener(SchoolAddPhotosActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogUtils.FIRST_BUTTON_WHICH) {
			dialog.dismiss();
		}
	}
}
