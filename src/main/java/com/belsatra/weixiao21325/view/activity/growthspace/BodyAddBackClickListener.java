/*
 * Back-button click handler for the add screen: with unsaved changes it asks first through the
 * exit dialog, otherwise it closes the screen at once.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

class BodyAddBackClickListener implements View.OnClickListener {

	final BodyAddActivity activity;

	BodyAddBackClickListener(BodyAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.hasChanges()) {
			activity.showExitDialog();
		} else {
			activity.finish();
		}
	}

}
