/*
 * Handler that lets normal dispatch run first, then tells the add-photos activity to run
 * doAddPhotos for every message, whatever its what code.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.os.Handler;
import android.os.Message;

class AddPhotosHandler extends Handler {

	SchoolAddPhotosActivity activity = null;

	AddPhotosHandler(SchoolAddPhotosActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		activity.doAddPhotos();
	}
}
