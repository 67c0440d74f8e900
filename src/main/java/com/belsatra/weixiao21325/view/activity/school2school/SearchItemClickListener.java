/*
 * Opens OtherSchoolNewsActivity for a tapped search result. It passes the result's name as the
 * title, its sid as a string, and that result's own favorite flag.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SchoolContactSearchActivity activity;

	SearchItemClickListener(SchoolContactSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, is used as the index into searchResults.
		final int pos = (int) id;
		final Intent intent = new Intent(activity, OtherSchoolNewsActivity.class);
		intent.putExtra("title", activity.searchResults.get(pos).name);
		intent.putExtra("sid", "" + activity.searchResults.get(pos).sid);
		intent.putExtra("favorite", activity.searchResults.get(pos).favorite);
		activity.startActivity(intent);
	}

}
