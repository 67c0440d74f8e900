package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.DialogInterface;

/**
 * The button of the report's error dialog closes the report.
 */
class PhysicalErrorDialogListener implements DialogInterface.OnClickListener {

	final PhysicalDetailActivity activity;

	PhysicalErrorDialogListener(PhysicalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Whichever button is pressed, the report closes.
		activity.finish();
	}

}
