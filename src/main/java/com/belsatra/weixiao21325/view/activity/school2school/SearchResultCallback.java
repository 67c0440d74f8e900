/*
 * Passes a search reply to SchoolContactSearchActivity.handleSearchResult, together with the page
 * and page size fixed when the callback was built for its request.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class SearchResultCallback implements ResultCallback {

	final SchoolContactSearchActivity activity;

	final int page;

	final int pageSize;

	SearchResultCallback(SchoolContactSearchActivity activity, int page, int pageSize) {
		this.activity = activity;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void onCallback(Object object) {
		activity.handleSearchResult(page, pageSize, object);
	}

}
