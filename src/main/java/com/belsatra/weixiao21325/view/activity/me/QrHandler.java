package com.belsatra.weixiao21325.view.activity.me;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;

/**
 * Message 1: the card is drawn, so it is written to the image folder; 0: nothing to save.
 */
class QrHandler extends Handler {

	final MyQRCodeActivity activity;

	QrHandler(MyQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The name comes from qrFileName, so a subclass saves under its own name. It is
			// appended to getImageDir() with no separator added here.
			String path = FileUtils.getImageDir() + activity.qrFileName();
			activity.saveQrCodeAsync(path);
		} else {
			// Message 0 ends the save here: the dialog closes and isSaving is cleared so the
			// button works again.
			activity.loadingDialog.dismiss();
			activity.isSaving = false;
			ToastUtils.showToast("二维码保存失败");
		}
	}
}
