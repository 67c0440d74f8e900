/*
 * Opens SingleScoreActivity for the tapped course on the scores tab of ScoreMainV2Activity. It
 * uses the report that ScoreMainV2ScoresCallback stored as mainEntity.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.ScoreEntity;

/**
 * Opens the scores of the tapped course over the past exams.
 */
class ScoreMainV2ItemClickListener implements AdapterView.OnItemClickListener {

	final ScoreMainV2Activity activity;

	ScoreMainV2ItemClickListener(ScoreMainV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the latest exam's course list directly, so the grid's order must
		// match that list.
		ScoreEntity course = activity.mainEntity.exam.courses.get(position);
		Intent intent = new Intent(activity, SingleScoreActivity.class);
		// examId goes out under the "cid" key, the same key ScoreMainV2TabClickListener uses for
		// it.
		intent.putExtra("cid", activity.examId);
		intent.putExtra("number", activity.examNumber);
		intent.putExtra("course", course.id);
		intent.putExtra("name", course.name);
		activity.startActivity(intent);
	}

}
