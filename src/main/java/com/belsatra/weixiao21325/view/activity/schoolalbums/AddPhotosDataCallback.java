/*
 * Receives the result of an asynchronous call and passes it, unchanged and of any type, to the
 * add-photos activity's handleUploadResult.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class AddPhotosDataCallback implements ResultCallback {

	SchoolAddPhotosActivity activity = null;

	AddPhotosDataCallback(SchoolAddPhotosActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onCallback(Object result) {
		activity.handleUploadResult(result);
	}
}
