/*
 * Receives the answer to the course-list request for the chart filter and sets the sift screen's
 * loading, tips and list state from it. The stored list becomes the activity's courses, which
 * SiftItemClickListener reads by tapped position.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SiftCourseEntity;

import java.util.List;

/**
 * Takes the courses a score chart can be narrowed to and lists them.
 */
class ScoreChartSiftCallback implements ResultCallback {

	final ScoreChartSiftActivity activity;

	ScoreChartSiftCallback(ScoreChartSiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object result) {
		// The loading view is hidden first on every outcome, so a refusal or failure never leaves
		// it showing.
		activity.loadingLayout.setVisibility(View.GONE);
		if (result instanceof List) {
			activity.courses = (List<SiftCourseEntity>) result;
			// An empty list shows the no-data tip instead of an empty course list.
			if (activity.courses.isEmpty()) {
				activity.showTipsView("暂无相关数据");
			} else {
				activity.hideTipsView();
				activity.showCourses();
			}
		} else if (result instanceof ResultEntity) {
			activity.showTipsView(((ResultEntity) result).getMessage());
		} else {
			// Anything that is neither a List nor a ResultEntity, null included, counts as a
			// network or server failure.
			activity.showTipsView(activity.getString(R.string.network_or_server_error));
		}
	}

}
