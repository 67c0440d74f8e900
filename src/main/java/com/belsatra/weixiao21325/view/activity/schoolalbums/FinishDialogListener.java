/*
 * Dialog button handler for the add-photos screen. Any button dismisses the dialog, and only the
 * first button also closes the activity.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class FinishDialogListener implements DialogInterface.OnClickListener {

	SchoolAddPhotosActivity activity = null;

	FinishDialogListener(SchoolAddPhotosActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if(which == DialogUtils.FIRST_BUTTON_WHICH) {
			activity.finish();
		}
	}
}
