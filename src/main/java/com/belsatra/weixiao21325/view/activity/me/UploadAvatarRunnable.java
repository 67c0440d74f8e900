package com.belsatra.weixiao21325.view.activity.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads a cropped picture from its file off the main thread and keeps a copy in the image folder;
 * UploadHandler gets message 1 with the picture in avatarBitmap, or 0 when it could not be read.
 */
class UploadAvatarRunnable implements Runnable {

	final PersonalInfoActivity activity;

	final String cropUriPath;

	UploadAvatarRunnable(PersonalInfoActivity activity, String cropUriPath) {
		this.activity = activity;
		this.cropUriPath = cropUriPath;
	}

	@Override
	public void run() {
		// decodeFile gives null when the file cannot be read as a picture; that null is reported
		// as message 0.
		Bitmap bitmap = BitmapFactory.decodeFile(cropUriPath);
		if (bitmap != null) {
			activity.saveCroppedImage(bitmap, cropUriPath);
		}
		// Set before the message is sent, so the handler always finds the bitmap of this run.
		activity.avatarBitmap = bitmap;
		activity.uploadHandler.sendEmptyMessage(bitmap == null ? 0 : 1);
	}
}
