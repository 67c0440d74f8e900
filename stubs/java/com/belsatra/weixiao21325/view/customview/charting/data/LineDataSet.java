/*
 * Stand-in for the chart library (MPAndroidChart 2.x, repackaged into the app) whose code is not
 * in the first commit. Written here from its callers: the members the app calls, and what the
 * drawing needs.
 */
package com.belsatra.weixiao21325.view.customview.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * A series drawn as a line through its values, with a circle on each value.
 */
public class LineDataSet extends DataSet<Entry> {
	private float lineWidth = 1f;
	private float circleSize = 4f;
	private int circleColor = Color.rgb(140, 234, 255);

	public LineDataSet(ArrayList<Entry> entries, String label) {
		super(entries, label);
	}

	/** The line's width, in dp. */
	public void setLineWidth(float width) {
		this.lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	/** The radius of the value circles, in dp. */
	public void setCircleSize(float size) {
		this.circleSize = size;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public void setCircleColor(int color) {
		this.circleColor = color;
	}

	public int getCircleColor() {
		return circleColor;
	}
}
