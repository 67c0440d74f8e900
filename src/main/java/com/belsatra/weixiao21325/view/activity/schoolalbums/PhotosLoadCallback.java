/*
 * Stores the paths from an asynchronous photo load on the activity, then sends an empty message so
 * the activity's handler adds the photos. A non-null result that is not a String array throws
 * ClassCastException.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class PhotosLoadCallback implements ResultCallback {

	SchoolAddPhotosActivity activity = null;

	PhotosLoadCallback(SchoolAddPhotosActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onCallback(Object result) {
		activity.photoPaths = (String[]) result;
		activity.handler.sendEmptyMessage(0);
	}
}
