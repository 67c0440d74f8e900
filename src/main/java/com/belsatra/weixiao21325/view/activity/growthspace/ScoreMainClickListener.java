package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.settings.UserSession;

/**
 * The score report's links: the total opens the past exams, the chart the score trend; the guide
 * overlay takes its own taps and "知道了" closes it for good.
 */
class ScoreMainClickListener implements View.OnClickListener {

	final ScoreMainActivity activity;

	ScoreMainClickListener(ScoreMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.ll_total:
				intent = new Intent(activity, TotalScoreListActivity.class);
				break;
			case R.id.ll_chart:
				intent = new Intent(activity, ScoreChartActivity.class);
				break;
			case R.id.iv_know:
				// Saved in the session, so the guide stays hidden on later visits as well.
				UserSession.getInstance().setShowScoreGuide(false);
				activity.tipLayout.setVisibility(View.GONE);
				return;
			// Taps on any other view, such as the overlay itself, do nothing.
			default:
				return;
		}
		// Both links get the same class id and exam number.
		intent.putExtra("cid", activity.classId);
		intent.putExtra("number", activity.examNumber);
		activity.startActivity(intent);
	}

}
