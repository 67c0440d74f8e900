package com.belsatra.weixiao21325.view.activity.schoolalbums;

import com.belsatra.weixiao21325.controller.feature.PhotoUploaderListener;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * Upload of the chosen photos: the uploaded urls go on to be added to the album; a failed upload
 * is reported like a refused add.
 */
class PhotoUploadCallback implements PhotoUploaderListener {

	SchoolAddPhotosActivity activity = null;

	PhotoUploadCallback(SchoolAddPhotosActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onSuccess(String[] urls) {
		// The uploaded urls are handed on as if they were a load result, which adds them to the
		// album.
		new PhotosLoadCallback(activity).onCallback(urls);
	}

	@Override
	public void onFailure(String errString) {
		// The error is wrapped as a refused ResultEntity, so handleUploadResult treats both kinds
		// of failure the same way.
		ResultEntity result = new ResultEntity();
		result.result = false;
		result.message = errString;
		activity.handleUploadResult(result);
	}
}
