/*
 * Forwards a click on its view to the add-photos activity, which runs its own submit step.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

class AddPhotosClickListener implements View.OnClickListener {

	SchoolAddPhotosActivity activity = null;

	AddPhotosClickListener(SchoolAddPhotosActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onClick(View v) {
		activity.onSubmit();
	}
}
