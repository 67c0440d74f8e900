/*
 * Passes whatever object the school list request returns, unchecked and uncast, to
 * SchoolContactListActivity.handleSchoolList.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class SchoolContactListCallback implements ResultCallback {

	final SchoolContactListActivity activity;

	SchoolContactListCallback(SchoolContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object object) {
		activity.handleSchoolList(object);
	}

}
