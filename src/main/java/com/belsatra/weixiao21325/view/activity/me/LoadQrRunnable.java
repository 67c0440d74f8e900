package com.belsatra.weixiao21325.view.activity.me;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Draws the QR code card (avatar and code) into shareBitmap; QrHandler gets message 1 when it is
 * drawn, 0 when the card has no size yet.
 */
class LoadQrRunnable implements Runnable {

	final MyQRCodeActivity activity;

	LoadQrRunnable(MyQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int width = activity.qrContainer.getWidth();
		int height = activity.qrContainer.getHeight();
		// Before layout the container measures 0, and createBitmap rejects a zero size. Message 0
		// ends the save instead.
		if (width <= 0 || height <= 0) {
			activity.qrHandler.sendEmptyMessage(0);
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Filled white first so transparent parts of the card are not transparent in the saved
		// picture.
		canvas.drawColor(Color.WHITE);
		activity.qrContainer.draw(canvas);
		// Set before message 1 so the handler finds the card.
		activity.shareBitmap = bitmap;
		activity.qrHandler.sendEmptyMessage(1);
	}
}
