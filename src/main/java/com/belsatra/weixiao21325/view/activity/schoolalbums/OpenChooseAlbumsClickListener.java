/*
 * Click handler that opens the album chooser for the activity's classId, passed as cid, and waits
 * for its result under request code 0.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.Intent;
import android.view.View;

class OpenChooseAlbumsClickListener implements View.OnClickListener {

	SchoolAddPhotosActivity activity = null;

	OpenChooseAlbumsClickListener(SchoolAddPhotosActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChooseSchoolAlbumsActivity.class);
		intent.putExtra("cid", activity.classId);
		activity.startActivityForResult(intent, 0);
	}
}
