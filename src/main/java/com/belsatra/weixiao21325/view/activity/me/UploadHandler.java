package com.belsatra.weixiao21325.view.activity.me;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;

/**
 * On the main thread: message 1 uploads the avatar read into avatarBitmap, message 0 reports that
 * the picture could not be read.
 */
class UploadHandler extends Handler {

	final PersonalInfoActivity activity;

	UploadHandler(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any what other than 1 counts as a read failure.
		if (msg.what == 1) {
			activity.onAvatarReady(activity.avatarBitmap);
		} else {
			// Only the failure path closes the dialog here.
			activity.progressDialog.dismiss();
			ToastUtils.showToast("图片读取失败");
		}
	}
}
