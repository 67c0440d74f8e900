/*
 * Stand-in for the chart library (MPAndroidChart 2.x, repackaged into the app) whose code is not
 * in the first commit. Written here from its callers: the members the app calls, and what the
 * drawing needs.
 */
package com.belsatra.weixiao21325.view.customview.charting.data;

import java.util.ArrayList;

/**
 * The data of a LineChart.
 */
public class LineData extends ChartData<LineDataSet> {

	public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
