/*
 * Stand-in for the chart library (MPAndroidChart 2.x, repackaged into the app) whose code is not
 * in the first commit. Written here from its callers: the members the app calls, and what the
 * drawing needs.
 */
package com.belsatra.weixiao21325.view.customview.charting.components;

/**
 * The left value axis: its range (from the data unless set), whether it runs downwards, and
 * whether its top label is drawn.
 */
public class YAxis {
	private float axisMaxValue = Float.NaN;
	private float axisMinValue = Float.NaN;
	private boolean inverted = false;
	private boolean drawTopYLabelEntry = true;

	public void setAxisMaxValue(float max) {
		this.axisMaxValue = max;
	}

	public float getAxisMaxValue() {
		return axisMaxValue;
	}

	public void setAxisMinValue(float min) {
		this.axisMinValue = min;
	}

	public float getAxisMinValue() {
		return axisMinValue;
	}

	public void setInverted(boolean inverted) {
		this.inverted = inverted;
	}

	public boolean isInverted() {
		return inverted;
	}

	public void setDrawTopYLabelEntry(boolean enabled) {
		this.drawTopYLabelEntry = enabled;
	}

	public boolean isDrawTopYLabelEntryEnabled() {
		return drawTopYLabelEntry;
	}
}
