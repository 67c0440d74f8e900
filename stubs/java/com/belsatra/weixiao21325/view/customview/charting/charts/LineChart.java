/*
 * Stand-in for the chart library (MPAndroidChart 2.x, repackaged into the app) whose code is not
 * in the first commit. Written here from its callers: the members the app calls, and what the
 * drawing needs.
 */
package com.belsatra.weixiao21325.view.customview.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.belsatra.weixiao21325.view.customview.charting.data.Entry;
import com.belsatra.weixiao21325.view.customview.charting.data.LineData;
import com.belsatra.weixiao21325.view.customview.charting.data.LineDataSet;

/**
 * Draws each data set as a line through its values, a circle on each value and the value's label
 * above it.
 */
public class LineChart extends BarLineChartBase<LineData> {

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawData(Canvas canvas) {
		linePaint.setStyle(Paint.Style.STROKE);
		int visible = getVisibleXCount();
		for (LineDataSet set : data.getDataSets()) {
			linePaint.setColor(set.getColor());
			linePaint.setStrokeWidth(dp(set.getLineWidth()));
			// Straight segments only, unlike the library's cubic and filled modes.
			Path path = new Path();
			boolean first = true;
			for (Entry entry : set.getEntries()) {
				if (entry.getXIndex() >= visible) {
					continue;
				}
				float x = getSlotCenter(entry.getXIndex());
				float y = getYPixel(entry.getVal());
				if (first) {
					path.moveTo(x, y);
					first = false;
				} else {
					path.lineTo(x, y);
				}
			}
			canvas.drawPath(path, linePaint);

			circlePaint.setColor(set.getCircleColor());
			setupValuePaint(set);
			for (Entry entry : set.getEntries()) {
				if (entry.getXIndex() >= visible) {
					continue;
				}
				float x = getSlotCenter(entry.getXIndex());
				float y = getYPixel(entry.getVal());
				// Always drawn here, unlike the library's per-set circle switch.
				canvas.drawCircle(x, y, dp(set.getCircleSize()), circlePaint);
				if (set.isDrawValuesEnabled()) {
					canvas.drawText(formatValue(entry), x, y - dp(set.getCircleSize()) - dp(3), valuePaint);
				}
			}
		}
	}
}
