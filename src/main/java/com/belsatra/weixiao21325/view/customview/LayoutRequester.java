/*
 * Runnable that calls requestLayout on its HorizontalListView each time it runs.
 */
package com.belsatra.weixiao21325.view.customview;

class LayoutRequester implements Runnable {
	final HorizontalListView listView;
	
	LayoutRequester(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void run() {
		listView.requestLayout();
	}
	
}
