/*
 * Stand-in for the chart library (MPAndroidChart 2.x, repackaged into the app) whose code is not
 * in the first commit. Written here from its callers: the members the app calls, and what the
 * drawing needs.
 */
package com.belsatra.weixiao21325.view.customview.charting.data;

/**
 * One value of a data set: the value, the index of its x label, and the label drawn for it.
 */
public class Entry {
	private final float val;
	private final int xIndex;
	private final Object data;

	public Entry(float val, int xIndex, Object data) {
		this.val = val;
		this.xIndex = xIndex;
		this.data = data;
	}

	public float getVal() {
		return val;
	}

	public int getXIndex() {
		return xIndex;
	}

	public Object getData() {
		return data;
	}
}
