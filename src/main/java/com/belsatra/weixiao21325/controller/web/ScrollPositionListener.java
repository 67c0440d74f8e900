/*
 * Estimates how far a ListView has scrolled, in pixels, and passes the value to onPositionChanged
 * on every onScroll. The height of the top child is cached per position the first time that
 * position is at the top. Positions never seen get the average of the cached heights.
 */
package com.belsatra.weixiao21325.controller.web;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

public abstract class ScrollPositionListener implements AbsListView.OnScrollListener {
	/**
	 * Maps a position to its first measured height; entries are never updated or removed.
	 */
	private Map<Integer, Integer> heightCache = new HashMap<Integer, Integer>();
	private ListView listView;
	
	public ScrollPositionListener(ListView listview) {
		listView = listview;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (listView != null && listView.getAdapter() != null) {
			View childView = listView.getChildAt(0);
			if (childView != null) {
				// Only the first measurement for a position is kept.
				if (!heightCache.containsKey(firstVisibleItem)) {
					heightCache.put(firstVisibleItem, childView.getHeight());
				}
				onPositionChanged(computeOffset(firstVisibleItem, childView));
			}
		}
	}
	
	protected abstract void onPositionChanged(int offset);

	private int computeOffset(int firstVisibleItem, View childView) {
		int total = 0;
		int cache = 0;
		for (int key = 0; key <= firstVisibleItem; key++) {
			Integer value = heightCache.get(key);
			if (value != null) {
				cache += value;
				total ++;
			}
		}
		int ave = total == 0 ? 0 : cache / total;
		// With firstVisibleItem 3 and cached heights 100, 100 and 130 for positions 0, 1 and 3,
		// the average is 110. One height is missing, so 110 is added to the 330 sum, and a child
		// bottom of 80 gives an offset of 360.
		return total == 0 ? 0 : ave * (firstVisibleItem + 1 - total) + cache - childView.getBottom();
	}

}
