/*
 * Click handler for the discard-changes dialog: the dialog always closes, and only the first
 * button finishes the add screen; any other button returns to editing.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class BodyAddExitDialogListener implements DialogInterface.OnClickListener {

	final BodyAddActivity activity;

	BodyAddExitDialogListener(BodyAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogUtils.FIRST_BUTTON_WHICH) {
			activity.finish();
		}
	}

}
