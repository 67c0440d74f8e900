/*
 * Opens OtherSchoolNewsActivity for a tapped school in SchoolContactListActivity. It passes the
 * school's name as the title, its sid as a string, and a favorite flag that is always true here.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SchoolContactListItemClickListener implements AdapterView.OnItemClickListener {

	final SchoolContactListActivity activity;

	SchoolContactListItemClickListener(SchoolContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, is used as the index into schoolList.
		final int pos = (int) id;
		final Intent intent = new Intent(activity, OtherSchoolNewsActivity.class);
		intent.putExtra("title", activity.schoolList.get(pos).name);
		intent.putExtra("sid", "" + activity.schoolList.get(pos).sid);
		intent.putExtra("favorite", true);
		activity.startActivity(intent);
	}

}
