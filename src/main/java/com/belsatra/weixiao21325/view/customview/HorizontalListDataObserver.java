/*
 * Reacts to adapter changes for a HorizontalListView. A change only flags dataChanged under the
 * view's lock, while an invalidation resets the view; both then redraw and request layout.
 */
package com.belsatra.weixiao21325.view.customview;

import android.database.DataSetObserver;

class  HorizontalListDataObserver extends DataSetObserver {
	final HorizontalListView listView;
	
	HorizontalListDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onChanged() {
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}

}
