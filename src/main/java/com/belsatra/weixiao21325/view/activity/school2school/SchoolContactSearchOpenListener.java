/*
 * Opens SchoolContactSearchActivity from SchoolContactListActivity on click. It passes only a
 * fixed title extra, with no search text or school data.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import android.content.Intent;
import android.view.View;

class SchoolContactSearchOpenListener implements View.OnClickListener {

	final SchoolContactListActivity activity;

	SchoolContactSearchOpenListener(SchoolContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(activity, SchoolContactSearchActivity.class);
		intent.putExtra("title", "搜索学校");
		activity.startActivity(intent);
	}

}
