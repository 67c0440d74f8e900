/*
 * Sends any click on the view it is set on to OtherSchoolNewsActivity.onFavoriteClick, whichever
 * view that is.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import android.view.View;

class OtherSchoolNewsRefreshListener implements View.OnClickListener {

	final OtherSchoolNewsActivity activity;

	OtherSchoolNewsRefreshListener(OtherSchoolNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onFavoriteClick();
	}

}
