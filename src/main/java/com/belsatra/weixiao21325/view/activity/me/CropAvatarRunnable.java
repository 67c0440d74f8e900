package com.belsatra.weixiao21325.view.activity.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Reads the cropped avatar off the main thread; UploadHandler gets message 1 with the picture in
 * avatarBitmap, or 0 when it could not be read.
 */
class CropAvatarRunnable implements Runnable {

	final PersonalInfoActivity activity;

	final Uri uri;

	CropAvatarRunnable(PersonalInfoActivity activity, Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		try {
			InputStream in = activity.getContentResolver().openInputStream(uri);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				// The stream closes even when decoding throws.
				in.close();
			}
		} catch (Exception e) {
			// Any failure, a missing file included, leaves bitmap null, and message 0 is sent.
			e.printStackTrace();
		}
		// The bitmap is stored before the message goes out, so the handler finds it set.
		activity.avatarBitmap = bitmap;
		activity.uploadHandler.sendEmptyMessage(bitmap == null ? 0 : 1);
	}
}
