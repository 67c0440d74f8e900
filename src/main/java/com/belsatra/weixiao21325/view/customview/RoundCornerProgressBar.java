package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal progress bar with round ends: a grey track (progressView) holding a coloured fill
 * whose width is progress / max of the track. The track is measured on its first layout
 * (RoundCornerProgressBarLayoutListener), after which the fill is sized and drawn.
 */
public class RoundCornerProgressBar extends LinearLayout {

	LinearLayout progressView;
	private View fillView;
	int width;
	int height;
	private float max = 100;
	private float progress;

	public RoundCornerProgressBar(Context context) {
		this(context, null);
	}

	public RoundCornerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		progressView = new LinearLayout(context);
		progressView.setOrientation(HORIZONTAL);
		addView(progressView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		fillView = new View(context);
		// Starts at width 0; updateProgress gives the fill its width once the track has been
		// measured.
		progressView.addView(fillView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		progressView.getViewTreeObserver().addOnGlobalLayoutListener(new RoundCornerProgressBarLayoutListener(this));
	}

	public void setMax(float max) {
		this.max = max;
		updateProgress();
	}

	public void setProgress(float progress) {
		this.progress = progress;
		updateProgress();
	}

	float dpToPx(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Sets the fill's width from the progress; nothing to do before the track has been measured.
	 */
	void updateProgress() {
		// Before the first layout width is 0, so a progress set early takes effect only when this
		// runs again after measuring. A max of 0 or less would divide by zero or flip the ratio.
		if (width <= 0 || max <= 0) {
			return;
		}
		// Clamped to 0..1: progress 150 of max 100 fills the track, a negative progress leaves it
		// empty. Example: width 300, progress 25, max 100 gives a fill of 75 px.
		float ratio = Math.max(0, Math.min(progress / max, 1));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fillView.getLayoutParams();
		params.width = (int) (width * ratio);
		fillView.setLayoutParams(params);
	}

	/**
	 * Draws the track and the fill as pills whose corner radius is half the bar's height.
	 */
	void invalidateProgress() {
		// Half the height makes the ends semicircles; while height is still 0 the corners are
		// square.
		float radius = height / 2f;
		GradientDrawable track = new GradientDrawable();
		track.setColor(0xFFE0E0E0);
		track.setCornerRadius(radius);
		progressView.setBackground(track);

		GradientDrawable fill = new GradientDrawable();
		fill.setColor(0xFF4CAF50);
		fill.setCornerRadius(radius);
		fillView.setBackground(fill);
		progressView.invalidate();
	}
}
