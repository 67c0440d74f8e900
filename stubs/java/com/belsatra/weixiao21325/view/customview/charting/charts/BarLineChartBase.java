/*
 * Stand-in for the chart library (MPAndroidChart 2.x, repackaged into the app) whose code is not
 * in the first commit. Written here from its callers: the members the app calls, and what the
 * drawing needs.
 */
package com.belsatra.weixiao21325.view.customview.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.belsatra.weixiao21325.view.customview.charting.components.XAxis;
import com.belsatra.weixiao21325.view.customview.charting.components.YAxis;
import com.belsatra.weixiao21325.view.customview.charting.data.ChartData;
import com.belsatra.weixiao21325.view.customview.charting.data.DataSet;
import com.belsatra.weixiao21325.view.customview.charting.data.Entry;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * A chart on x labels and a left value axis. It draws the grid background, the axes with their
 * labels and grid lines, the description, and leaves the values to drawData. Each x label has a
 * slot of equal width; a tap highlights the nearest slot; animateX draws the values in from the
 * left.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

	private static final int Y_LABEL_COUNT = 6;

	protected T data;
	private String description = "Description";
	private boolean drawGridBackground = true;
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis();
	/** How much of the x range is drawn, from 0 to 1, while animating. */
	protected float phaseX = 1f;
	private int highlightIndex = -1;

	protected final RectF content = new RectF();
	private float yMin;
	private float yMax;

	private final Paint gridBackgroundPaint = new Paint();
	private final Paint gridPaint = new Paint();
	private final Paint axisLinePaint = new Paint();
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final DecimalFormat format = new DecimalFormat("0.#");

	public BarLineChartBase(Context context) {
		this(context, null);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
		gridPaint.setColor(Color.rgb(220, 220, 220));
		gridPaint.setStrokeWidth(dp(0.5f));
		axisLinePaint.setStrokeWidth(dp(1f));
		labelPaint.setColor(Color.BLACK);
		labelPaint.setTextSize(dp(10f));
		valuePaint.setTextAlign(Paint.Align.CENTER);
	}

	protected float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setData(T data) {
		this.data = data;
		highlightIndex = -1;
		invalidate();
	}

	public void setDescription(String description) {
		this.description = description;
		invalidate();
	}

	public void setDrawGridBackground(boolean enabled) {
		this.drawGridBackground = enabled;
		invalidate();
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	/** Draws the values in from left to right over the given time. */
	public void animateX(int durationMillis) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phaseX = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	protected int getXCount() {
		return data == null ? 0 : data.getXVals().size();
	}

	protected float getSlotWidth() {
		return content.width() / getXCount();
	}

	protected float getSlotCenter(int xIndex) {
		return content.left + (xIndex + 0.5f) * getSlotWidth();
	}

	/** The number of x slots drawn at the current animation phase. */
	protected int getVisibleXCount() {
		return (int) Math.ceil(phaseX * getXCount());
	}

	protected float getYPixel(float value) {
		float fraction = yMax == yMin ? 0.5f : (value - yMin) / (yMax - yMin);
		return axisLeft.isInverted() ? content.top + fraction * content.height() : content.bottom - fraction * content.height();
	}

	protected float getYMin() {
		return yMin;
	}

	protected float getYMax() {
		return yMax;
	}

	/**
	 * When an entry carries a data object, that object's text becomes the value label. This
	 * differs from MPAndroidChart, whose value labels come from its value formatter and ignore the
	 * entry's data.
	 */
	protected String formatValue(Entry entry) {
		return entry.getData() != null ? entry.getData().toString() : format.format(entry.getVal());
	}

	protected void setupValuePaint(DataSet<? extends Entry> set) {
		valuePaint.setColor(set.getValueTextColor());
		valuePaint.setTextSize(dp(set.getValueTextSize()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getXCount() == 0) {
			labelPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, labelPaint);
			return;
		}
		computeYRange();
		computeContent();

		if (drawGridBackground) {
			canvas.drawRect(content, gridBackgroundPaint);
		}
		drawYAxis(canvas);
		drawXAxis(canvas);
		drawData(canvas);
		if (highlightIndex >= 0 && highlightIndex < getXCount() && !data.getDataSets().isEmpty()) {
			axisLinePaint.setColor(data.getDataSets().get(0).getHighLightColor());
			float x = getSlotCenter(highlightIndex);
			canvas.drawLine(x, content.top, x, content.bottom, axisLinePaint);
		}
		// No legend is drawn in this stub, unlike MPAndroidChart, which draws a legend for the
		// data sets by default.
		if (description != null && description.length() > 0) {
			labelPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - dp(4), getHeight() - dp(4), labelPaint);
		}
	}

	protected abstract void drawData(Canvas canvas);

	private void computeYRange() {
		float[] range = data.getValueRange();
		float dataMin = range == null ? 0 : range[0];
		float dataMax = range == null ? 1 : range[1];
		float spread = Math.abs(dataMax - dataMin);
		if (spread == 0) {
			spread = Math.abs(dataMax) == 0 ? 1 : Math.abs(dataMax);
		}
		yMin = Float.isNaN(axisLeft.getAxisMinValue()) ? dataMin - spread * 0.1f : axisLeft.getAxisMinValue();
		yMax = Float.isNaN(axisLeft.getAxisMaxValue()) ? dataMax + spread * 0.1f : axisLeft.getAxisMaxValue();
	}

	private void computeContent() {
		labelPaint.setTextAlign(Paint.Align.LEFT);
		float labelWidth = Math.max(labelPaint.measureText(format.format(yMin)), labelPaint.measureText(format.format(yMax)));
		float labelHeight = labelPaint.getTextSize() + dp(6);
		float valueHeight = dp(14);
		content.set(labelWidth + dp(8), valueHeight, getWidth() - dp(8), getHeight() - dp(4));
		if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
			content.bottom -= labelHeight;
		} else {
			content.top += labelHeight;
		}
	}

	private void drawYAxis(Canvas canvas) {
		labelPaint.setTextAlign(Paint.Align.RIGHT);
		for (int k = 0; k < Y_LABEL_COUNT; k++) {
			// The labels split the range into equal steps with no rounding. MPAndroidChart instead
			// rounds the label interval to a significant figure, so its labels can differ in value
			// and count.
			float value = yMin + k * (yMax - yMin) / (Y_LABEL_COUNT - 1);
			float y = getYPixel(value);
			canvas.drawLine(content.left, y, content.right, y, gridPaint);
			if (k == Y_LABEL_COUNT - 1 && !axisLeft.isDrawTopYLabelEntryEnabled()) {
				continue;
			}
			canvas.drawText(format.format(value), content.left - dp(4), y + labelPaint.getTextSize() / 3, labelPaint);
		}
	}

	private void drawXAxis(Canvas canvas) {
		ArrayList<String> xVals = data.getXVals();
		boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
		float axisY = bottom ? content.bottom : content.top;
		labelPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < xVals.size(); i++) {
			float x = getSlotCenter(i);
			if (xAxis.isDrawGridLinesEnabled()) {
				canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
			}
			String label = xVals.get(i) == null ? "" : xVals.get(i);
			float labelY = bottom ? axisY + labelPaint.getTextSize() + dp(4) : axisY - dp(4);
			canvas.drawText(label, x, labelY, labelPaint);
		}
		if (xAxis.isDrawAxisLineEnabled()) {
			axisLinePaint.setColor(xAxis.getAxisLineColor());
			canvas.drawLine(content.left, axisY, content.right, axisY, axisLinePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This stub handles only the release of a tap. MPAndroidChart's BarLineChartBase also
		// drags and pinch-zooms by default.
		if (event.getAction() == MotionEvent.ACTION_UP && getXCount() > 0 && content.width() > 0) {
			int index = (int) ((event.getX() - content.left) / getSlotWidth());
			index = Math.max(0, Math.min(index, getXCount() - 1));
			highlightIndex = index == highlightIndex ? -1 : index;
			invalidate();
		}
		return true;
	}
}
