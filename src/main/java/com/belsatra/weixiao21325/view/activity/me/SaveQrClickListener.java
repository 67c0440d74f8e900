package com.belsatra.weixiao21325.view.activity.me;

import android.view.View;

/**
 * "保存": saves the QR code card as a picture, once at a time.
 */
class SaveQrClickListener implements View.OnClickListener {

	final MyQRCodeActivity activity;

	SaveQrClickListener(MyQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// isSaving blocks a second save while one runs. QrHandler or ScanHandler clears it.
		if (activity.isSaving) {
			return;
		}
		activity.isSaving = true;
		activity.saveQrCode();
	}
}
