package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;

/**
 * The two titles switch between the scores tab (left) and the physical tab (right).
 */
class ScoreMainV2TitleClickListener implements View.OnClickListener {

	final ScoreMainV2Activity activity;

	ScoreMainV2TitleClickListener(ScoreMainV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_title_left) {
			// Tab 0 is scores and tab 1 is physical; other views do nothing.
			activity.switchTab(0);
		} else if (v.getId() == R.id.tv_title_right) {
			activity.switchTab(1);
		}
	}

}
