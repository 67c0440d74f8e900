/*
 * Opens the personal info screen on click. The title extra holds the int resource id
 * R.string.personal_info rather than resolved text, so the receiver has to read it as an int.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.R;

class PersonalInfoClickListener implements View.OnClickListener {

	/* APP Activity */
	final MeActivity activity;

	PersonalInfoClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, PersonalInfoActivity.class);
		intent.putExtra("title", R.string.personal_info);
		activity.startActivity(intent);
	}

}
