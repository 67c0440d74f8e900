/*
 * Stand-in for the chart library (MPAndroidChart 2.x, repackaged into the app) whose code is not
 * in the first commit. Written here from its callers: the members the app calls, and what the
 * drawing needs.
 */
package com.belsatra.weixiao21325.view.customview.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.belsatra.weixiao21325.view.customview.charting.data.BarData;
import com.belsatra.weixiao21325.view.customview.charting.data.BarDataSet;
import com.belsatra.weixiao21325.view.customview.charting.data.BarEntry;

/**
 * Draws a bar for each value, side by side when there are several data sets, rising from zero (or
 * from the bottom of the axis when zero is off it), with the value's label above the bar.
 */
public class BarChart extends BarLineChartBase<BarData> {

	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BarChart(Context context) {
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawData(Canvas canvas) {
		int setCount = data.getDataSets().size();
		if (setCount == 0) {
			return;
		}
		float base = Math.max(getYMin(), Math.min(0f, getYMax()));
		float baseY = getYPixel(base);
		float slot = getSlotWidth();
		int visible = getVisibleXCount();
		for (int s = 0; s < setCount; s++) {
			BarDataSet set = data.getDataSets().get(s);
			float groupWidth = slot * (1f - set.getBarSpacePercent() / 100f);
			float barWidth = groupWidth / setCount;
			// One colour for every bar of a set here; MPAndroidChart colours each bar in turn from
			// the set's colour list.
			barPaint.setColor(set.getColor());
			setupValuePaint(set);
			for (BarEntry entry : set.getEntries()) {
				if (entry.getXIndex() >= visible) {
					continue;
				}
				float left = getSlotCenter(entry.getXIndex()) - groupWidth / 2 + s * barWidth;
				float top = getYPixel(entry.getVal());
				canvas.drawRect(left, Math.min(top, baseY), left + barWidth, Math.max(top, baseY), barPaint);
				if (set.isDrawValuesEnabled()) {
					canvas.drawText(formatValue(entry), left + barWidth / 2, Math.min(top, baseY) - dp(3), valuePaint);
				}
			}
		}
	}
}
