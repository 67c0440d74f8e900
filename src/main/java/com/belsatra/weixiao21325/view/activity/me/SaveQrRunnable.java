package com.belsatra.weixiao21325.view.activity.me;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the drawn QR code card to the file as PNG, at the screen's density; ScanHandler gets
 * message 1 with the path when written, 0 otherwise.
 */
class SaveQrRunnable implements Runnable {

	final MyQRCodeActivity activity;

	final WindowManager windowManager;

	final String filePath;

	SaveQrRunnable(MyQRCodeActivity activity, WindowManager windowManager, String filePath) {
		this.activity = activity;
		this.windowManager = windowManager;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		boolean saved = false;
		// With no drawn card, no file is written and message 0 follows.
		Bitmap bitmap = activity.shareBitmap;
		if (bitmap != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			// setDensity changes only the bitmap's density tag, not its pixels.
			bitmap.setDensity(metrics.densityDpi);
			try {
				FileOutputStream out = new FileOutputStream(filePath);
				try {
					// PNG is lossless, so the quality value has no effect. saved holds what
					// compress reports.
					saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					out.close();
				}
			} catch (IOException e) {
				// An IOException from opening or closing is only logged. saved keeps whatever
				// compress returned.
				e.printStackTrace();
			}
		}
		// The path is sent either way; ScanHandler reads it only for message 1.
		activity.scanHandler.obtainMessage(saved ? 1 : 0, filePath).sendToTarget();
	}
}
