/*
 * Opens BodyAddActivity to edit the shown record, passing the loaded detail as entity and the
 * class id as cid; clicks made before the detail has loaded do nothing.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;

class BodyDetailEditClickListener implements View.OnClickListener {

	final BodyDetailActivity activity;

	BodyDetailEditClickListener(BodyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.detail != null) {
			Intent intent = new Intent(activity, BodyAddActivity.class);
			intent.putExtra("entity", activity.detail);
			intent.putExtra("cid", activity.classId);
			activity.startActivity(intent);
		}
	}

}
