package com.belsatra.weixiao21325.view.activity.me;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;

/**
 * After the QR code picture is written (message 1, path in obj), the media scanner is told so it
 * shows in the gallery.
 */
class ScanHandler extends Handler {

	final MyQRCodeActivity activity;

	ScanHandler(MyQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Whatever the outcome, the dialog closes and isSaving is cleared so another save can
		// start.
		activity.loadingDialog.dismiss();
		activity.isSaving = false;
		if (msg.what == 1) {
			String path = (String) msg.obj;
			activity.scanMediaFile(path);
			ToastUtils.showToast("二维码已保存到" + path);
		} else {
			ToastUtils.showToast("二维码保存失败");
		}
	}
}
