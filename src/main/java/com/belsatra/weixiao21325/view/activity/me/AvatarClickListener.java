/*
 * Opens the image pager with the avatar URL as the only entry.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

/**
 * Shows the profile card's avatar full screen.
 */
class AvatarClickListener implements View.OnClickListener {

	final UserProfileActivity activity;

	final String avatar;

	AvatarClickListener(UserProfileActivity activity, String avatar) {
		this.activity = activity;
		this.avatar = avatar;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		// The pager takes an array, so the single URL is wrapped in a one-element array.
		intent.putExtra("image_urls", new String[]{avatar});
		activity.startActivity(intent);
	}
}
