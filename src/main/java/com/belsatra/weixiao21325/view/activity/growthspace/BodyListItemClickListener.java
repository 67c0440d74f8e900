/*
 * Opens BodyDetailActivity for a tapped record, passing the class id, the student number and the
 * record's pid.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BodyListItemClickListener implements AdapterView.OnItemClickListener {

	final BodyListActivity activity;

	BodyListItemClickListener(BodyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
		Intent intent = new Intent(activity, BodyDetailActivity.class);
		intent.putExtra("cid", activity.classId);
		intent.putExtra("number", activity.number);
		// The row id, not the position, indexes bodyList.list, so each id must match its list
		// position.
		intent.putExtra("pid", activity.bodyList.list.get((int) id).pid);
		activity.startActivity(intent);
	}

}
