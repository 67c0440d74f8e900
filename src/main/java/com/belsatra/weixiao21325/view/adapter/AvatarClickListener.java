package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.me.UserProfileActivity;

/**
 * 点击头像查看用户资料
 *
 */
class AvatarClickListener implements View.OnClickListener {
	/**
	 * Opens the user profile only for positive uids; zero or negative ids do nothing.
	 */
	final ReplyListAdapter adapter;
	final long userId;

	AvatarClickListener(final ReplyListAdapter adapter, final long userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		if (userId > 0) {
			Intent toUserProfile = new Intent(adapter.context, UserProfileActivity.class);
			// The extra key must match exactly what UserProfileActivity reads, spelling included.
			toUserProfile.putExtra("extra_uid_prifile", userId);
			adapter.context.startActivity(toUserProfile);
		}
	}
}
