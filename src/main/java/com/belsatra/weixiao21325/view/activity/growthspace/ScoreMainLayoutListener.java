package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.ViewTreeObserver;

/**
 * Sizes the score guide over the course grid once the grid has been laid out with at least a
 * row of courses (the guide marks its first row), then stops listening.
 */
class ScoreMainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ScoreMainActivity activity;

	ScoreMainLayoutListener(ScoreMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Rows of three, rounded up. 0 courses give (0+2)/3 = 0 rows and it keeps waiting; 1 to 3
		// courses give one row.
		if ((activity.scoreGrid.getCount() + 2) / 3 == 0) {
			return;
		}
		// Removed first, so later layout passes, including any the adjustment causes, do not run
		// it again.
		activity.scoreGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.adjustTipLayout();
	}

}
