package com.belsatra.weixiao21325.view.activity.growthspace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.SiftCourseEntity;

/**
 * Returns the tapped course (its id as "course" and its name as "name") to the chart screen.
 */
class SiftItemClickListener implements AdapterView.OnItemClickListener {

	final ScoreChartSiftActivity activity;

	SiftItemClickListener(ScoreChartSiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes activity.courses directly, so the list must show the courses in that
		// order.
		SiftCourseEntity course = activity.courses.get(position);
		Intent intent = new Intent();
		intent.putExtra("course", course.id);
		intent.putExtra("name", course.name);
		// ScoreChartActivity.onActivityResult reads RESULT_OK with "course" and "name".
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
