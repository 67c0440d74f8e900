/*
 * Click listener for UserProfileActivity's phone entry; it reads the activity's profile field at
 * click time, so a profile that loads after the listener is attached is still used.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer on the profile's mobile number.
 */
class TelClickListener implements View.OnClickListener {

	final UserProfileActivity activity;

	TelClickListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Until the profile has loaded there is no number, so the click is ignored.
		if (activity.profile == null) {
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.profile.mobile)));
	}
}
