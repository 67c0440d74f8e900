/*
 * Stand-in for the chart library (MPAndroidChart 2.x, repackaged into the app) whose code is not
 * in the first commit. Written here from its callers: the members the app calls, and what the
 * drawing needs.
 */
package com.belsatra.weixiao21325.view.customview.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * A labelled series of entries with its colours and value text.
 */
public abstract class DataSet<T extends Entry> {
	private final ArrayList<T> entries;
	private final String label;
	private int color = Color.rgb(140, 234, 255);
	private int highLightColor = Color.rgb(255, 187, 115);
	private boolean drawValues = true;
	private int valueTextColor = Color.BLACK;
	private float valueTextSize = 17f;

	protected DataSet(ArrayList<T> entries, String label) {
		this.entries = entries == null ? new ArrayList<T>() : entries;
		this.label = label;
	}

	public ArrayList<T> getEntries() {
		return entries;
	}

	public String getLabel() {
		return label;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setHighLightColor(int color) {
		this.highLightColor = color;
	}

	public int getHighLightColor() {
		return highLightColor;
	}

	public void setDrawValues(boolean enabled) {
		this.drawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return drawValues;
	}

	public void setValueTextColor(int color) {
		this.valueTextColor = color;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}

	/** The size of the value labels, in dp. */
	public void setValueTextSize(float size) {
		this.valueTextSize = size;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}
}
