/*
 * Starts a search in SchoolContactSearchActivity on any click of the view it is set on.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final SchoolContactSearchActivity activity;

	SearchClickListener(SchoolContactSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.search();
	}

}
