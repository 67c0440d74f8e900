/*
 * Opens UserProfileActivity for the uid captured at construction, passing it as a long extra named
 * "extra_uid_prifile" and starting it from the forum adapter's context.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.me.UserProfileActivity;

class UserProfileClickListener3 implements View.OnClickListener {
	final ForumsListAdapter adapter;
	final long uid;
	
	UserProfileClickListener3(ForumsListAdapter adapter, long uid) {
		this.adapter = adapter;
		this.uid = uid;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.context, UserProfileActivity.class);
		intent.putExtra("extra_uid_prifile", uid);
		this.adapter.context.startActivity(intent);
	}
}
