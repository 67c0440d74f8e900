/*
 * Opens WikiRegionsActivity from SchoolContactListActivity on click, passing a type extra of 1.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.wiki.WikiRegionsActivity;

class WikiRegionsOpenListener implements View.OnClickListener {

	final SchoolContactListActivity activity;

	WikiRegionsOpenListener(SchoolContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WikiRegionsActivity.class);
		intent.putExtra("type", 1);
		activity.startActivity(intent);
	}

}
