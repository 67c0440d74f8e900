/*
 * Starts the teacher join screen on click with the boolean extra reset set to true; the clicked
 * view is ignored and no result is requested back.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.login.TeacherJoinActivity;

class TeacherJoinClickListener implements View.OnClickListener {
	
	final MeActivity activity;
	
	TeacherJoinClickListener(MeActivity activity){
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		Intent intent = new Intent(activity, TeacherJoinActivity.class);
		intent.putExtra("reset", true);
		activity.startActivity(intent);
    }
}
