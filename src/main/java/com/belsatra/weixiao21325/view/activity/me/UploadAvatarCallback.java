package com.belsatra.weixiao21325.view.activity.me;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

/**
 * The answer to an avatar upload: its message is the new avatar's address, kept in the session
 * and announced to the screens that show the avatar.
 */
class UploadAvatarCallback implements ResultCallback {

	final PersonalInfoActivity activity;

	UploadAvatarCallback(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object data) {
		// Dismissed first so the dialog closes on failure, refusal and success alike.
		activity.progressDialog.dismiss();
		if (data == null) {
			ToastUtils.showToast(R.string.network_or_server_error);
			return;
		}
		ResultEntity entity = (ResultEntity) data;
		if (entity.isResult()) {
			// On success the message is the avatar's address, not text for the user; it is stored
			// before the redraw and the broadcast below.
			UserSession.getInstance().setAvatar(entity.getMessage());
			activity.adapter.notifyDataSetChanged();
			// Other screens showing the avatar learn of the change only through this local
			// broadcast.
			LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(PersonalInfoActivity.AVATAR_CHANGED_ACTION));
			ToastUtils.showTip("头像已更新");
		} else {
			ToastUtils.showTip(entity.getMessage());
		}
	}
}
