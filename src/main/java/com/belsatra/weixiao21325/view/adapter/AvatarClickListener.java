package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.me.UserProfileActivity;

/**
 * 点击头像查看用户资料
 *
 */
public class AvatarClickListener implements View.OnClickListener {
	/**
	 * Opens the user profile only for positive uids; zero or negative ids do nothing.
	 */
	final ReplyListAdapter adapter;
	final long userId;

	AvatarClickListener(final ReplyListAdapter adapter, final long userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	/**
	 * For an avatar outside the reply list. clickTarget is what the tap opens: the user's profile
	 * card (AppConfig.DEFAULT_CLICK_TARGET) is the only target there is.
	 */
	public AvatarClickListener(long userId, String clickTarget) {
		this.adapter = null;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		if (userId > 0) {
			Context context = adapter != null ? adapter.context : v.getContext();
			Intent toUserProfile = new Intent(context, UserProfileActivity.class);
			// The extra key must match exactly what UserProfileActivity reads, spelling included.
			toUserProfile.putExtra("extra_uid_prifile", userId);
			context.startActivity(toUserProfile);
		}
	}
}
