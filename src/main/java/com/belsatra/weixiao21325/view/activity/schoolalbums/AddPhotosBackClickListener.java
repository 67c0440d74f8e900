/*
 * Back-button handler for the add-photos screen: when the activity reports photos, it shows the
 * exit dialog; otherwise the screen closes at once.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

class AddPhotosBackClickListener implements View.OnClickListener {

	SchoolAddPhotosActivity activity = null;

	AddPhotosBackClickListener(SchoolAddPhotosActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onClick(View v) {
		if(activity.hasPhotos(false)) {
			activity.showExitDialog();
		} else {
			activity.finish();
		}
	}
}
