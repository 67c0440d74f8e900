/*
 * Starts MessageActivity for the profile's user, passing their uid under
 * ChatListFragment.EXTRA_USER_ID and the activity's schoolId as "sid".
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.contacts.MessageActivity;
import com.belsatra.weixiao21325.view.fragment.contacts.ChatListFragment;

/**
 * Opens the chat with the user on the profile card, as the chat list does.
 */
class MessageClickListener implements View.OnClickListener {

	final UserProfileActivity activity;

	MessageClickListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Until the profile has loaded there is no uid to open a chat with, so the tap is ignored.
		if (activity.profile == null) {
			return;
		}
		Intent intent = new Intent(activity, MessageActivity.class);
		intent.putExtra(ChatListFragment.EXTRA_USER_ID, activity.profile.uid);
		intent.putExtra("sid", activity.schoolId);
		activity.startActivity(intent);
	}
}
