/*
 * Title-bar action of UserProfileActivity that hands the loaded profile and the activity's
 * schoolId to UserDetailsActivity as the extras entity and sid.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.content.Intent;
import android.view.View;

/**
 * "详细资料": the shown profile's fields in the details screen.
 */
class TitleRightClickListener implements View.OnClickListener {

	final UserProfileActivity activity;

	TitleRightClickListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ignored until the profile has loaded, so no null entity is sent.
		if (activity.profile == null) {
			return;
		}
		Intent intent = new Intent(activity, UserDetailsActivity.class);
		intent.putExtra("entity", activity.profile);
		intent.putExtra("sid", activity.schoolId);
		activity.startActivity(intent);
	}
}
