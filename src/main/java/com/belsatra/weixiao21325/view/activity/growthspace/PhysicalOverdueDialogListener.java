package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.DialogInterface;

/**
 * The button of the "space overdue" dialog closes the report.
 */
class PhysicalOverdueDialogListener implements DialogInterface.OnClickListener {

	final PhysicalDetailActivity activity;

	PhysicalOverdueDialogListener(PhysicalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Whichever button is pressed, the report closes.
		activity.finish();
	}

}
