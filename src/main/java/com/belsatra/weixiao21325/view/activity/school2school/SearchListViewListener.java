/*
 * Handles load-more on the search list. Pulling to refresh does nothing.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class SearchListViewListener implements XListView.XListViewListener {

	final SchoolContactSearchActivity activity;

	SearchListViewListener(SchoolContactSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The offset is the count already loaded, or 0 if none are loaded yet. For example, 20
		// loaded results request the next page from offset 20 with the same keyword.
		final int offset = activity.searchResults == null ? 0 : activity.searchResults.size();
		activity.loadSearchResults(activity.keyword, offset);
	}

}
