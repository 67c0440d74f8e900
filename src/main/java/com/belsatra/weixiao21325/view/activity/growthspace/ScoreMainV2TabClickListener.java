package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.R;

/**
 * The links of the two tabs: the past exams, the score trend chart (with its course filter) and
 * the past physical reports of the child.
 */
class ScoreMainV2TabClickListener implements View.OnClickListener {

	final ScoreMainV2Activity activity;

	ScoreMainV2TabClickListener(ScoreMainV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.tv_total:
				intent = new Intent(activity, TotalScoreListActivity.class);
				break;
			case R.id.tv_sift:
				intent = new Intent(activity, ScoreChartActivity.class);
				break;
			case R.id.tv_physical_history:
				intent = new Intent(activity, PhysicalListActivity.class);
				break;
			default:
				// Taps on any other view are ignored.
				return;
		}
		// All three screens get the same exam id as "cid" and the exam number.
		intent.putExtra("cid", activity.examId);
		intent.putExtra("number", activity.examNumber);
		activity.startActivity(intent);
	}

}
