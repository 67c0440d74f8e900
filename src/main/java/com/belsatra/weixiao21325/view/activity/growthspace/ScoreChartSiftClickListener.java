package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;

/**
 * The "筛选" button of the trend chart opens the course list; the chosen course comes back to
 * ScoreChartActivity.onActivityResult.
 */
class ScoreChartSiftClickListener implements View.OnClickListener {

	/**
	 * The chart screen whose class, student and course are passed to the course list.
	 */
	final ScoreChartActivity activity;

	ScoreChartSiftClickListener(ScoreChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ScoreChartSiftActivity.class);
		// The course list is loaded for the same class and student as the chart.
		intent.putExtra("cid", activity.classId);
		intent.putExtra("number", activity.studentNumber);
		// -1 (no course chosen yet) is the combined chart, which the course list calls 0.
		intent.putExtra("course", activity.courseId == -1 ? 0 : activity.courseId);
		// Request code 0; ScoreChartActivity.onActivityResult takes the chosen course back under
		// it.
		activity.startActivityForResult(intent, 0);
	}

}
