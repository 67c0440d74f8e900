/*
 * Forwards gestures from a GestureDetector to a HorizontalListView. Down and fling go to the
 * view's own methods. A scroll adds the horizontal distance to nextX under the view's lock and
 * requests layout. Taps and long presses are hit-tested against the visible children and reported
 * to the view's listeners with adapter positions.
 */
package com.belsatra.weixiao21325.view.customview;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final HorizontalListView listView;
	
	HorizontalGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Locks on the list view, the same monitor the data observer holds when setting
		// dataChanged.
		synchronized (listView) {
			listView.nextX += (int) distanceX;
		}
		listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);
			if (hitTest(e, child)) {
				if (listView.onItemClickListener != null) {
					// The adapter position is leftViewIndex + 1 + child index, so with
					// leftViewIndex at -1 the first child is position 0.
					listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i,
							listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				if (listView.onItemSelectedListener != null) {
					listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1
							+ i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				// Only the first child that contains the tap is reported.
				break;
			}
		}
		// Returns true even when no child was hit, so the tap is always consumed.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = listView.getChildAt(i);
			if (hitTest(e, child)) {
				if (listView.onItemLongClickListener != null) {
					listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1
							+ i, listView.adapter.getItemId(i + (listView.leftViewIndex + 1)));
				}
				break;
			}
		}
	}

	/**
	 * Compares screen coordinates on both sides, the child's on-screen bounds against the event's
	 * raw position, so the list's own offset does not matter.
	 */
	private boolean hitTest(MotionEvent e, View child) {
		Rect viewRect = new Rect();

		int[] childPosition = new int[2];
		child.getLocationOnScreen(childPosition);
		int left = childPosition[0];
		int right = left + child.getWidth();
		int top = childPosition[1];
		int bottom = top + child.getHeight();
		viewRect.set(left, top, right, bottom);

		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
	}
}
