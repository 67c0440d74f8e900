/*
 * Stand-in for the chart library (MPAndroidChart 2.x, repackaged into the app) whose code is not
 * in the first commit. Written here from its callers: the members the app calls, and what the
 * drawing needs.
 */
package com.belsatra.weixiao21325.view.customview.charting.data;

import java.util.ArrayList;

/**
 * A series drawn as bars, one per x label.
 */
public class BarDataSet extends DataSet<BarEntry> {
	private float barSpacePercent = 15f;

	public BarDataSet(ArrayList<BarEntry> entries, String label) {
		super(entries, label);
	}

	/** The share of each bar's slot left empty beside the bar, in percent. */
	public void setBarSpacePercent(float percent) {
		this.barSpacePercent = percent;
	}

	public float getBarSpacePercent() {
		return barSpacePercent;
	}
}
