/*
 * Stand-in for the chart library (MPAndroidChart 2.x, repackaged into the app) whose code is not
 * in the first commit. Written here from its callers: the members the app calls, and what the
 * drawing needs.
 */
package com.belsatra.weixiao21325.view.customview.charting.data;

import java.util.ArrayList;

/**
 * What a chart draws: the x labels and the data sets whose entries refer to them by index.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
	private final ArrayList<String> xVals;
	private final ArrayList<T> dataSets;

	protected ChartData(ArrayList<String> xVals, ArrayList<T> dataSets) {
		this.xVals = xVals == null ? new ArrayList<String>() : xVals;
		this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
	}

	public ArrayList<String> getXVals() {
		return xVals;
	}

	public ArrayList<T> getDataSets() {
		return dataSets;
	}

	/** The smallest and largest value of all sets, or null when there is none. */
	public float[] getValueRange() {
		// The library has no such method; it offers getYMin() and getYMax().
		float[] range = null;
		for (T set : dataSets) {
			for (Entry entry : set.getEntries()) {
				if (range == null) {
					range = new float[]{entry.getVal(), entry.getVal()};
				} else {
					range[0] = Math.min(range[0], entry.getVal());
					range[1] = Math.max(range[1], entry.getVal());
				}
			}
		}
		return range;
	}
}
