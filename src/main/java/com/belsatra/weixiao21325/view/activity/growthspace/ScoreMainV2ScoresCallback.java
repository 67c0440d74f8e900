package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.GrowthMainEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * Takes the latest exam report for the scores tab and shows it, or the tip for a refusal or a
 * failed request.
 */
class ScoreMainV2ScoresCallback implements ResultCallback {

	final ScoreMainV2Activity activity;

	ScoreMainV2ScoresCallback(ScoreMainV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object result) {
		// Hidden for every outcome, so either the report or the tip replaces the spinner.
		activity.loadingView.setVisibility(View.GONE);
		if (result instanceof GrowthMainEntity) {
			// Kept before showing, because course item clicks index into its course list.
			activity.mainEntity = (GrowthMainEntity) result;
			activity.showMainData(activity.mainEntity);
		} else if (result instanceof ResultEntity) {
			activity.showTipsView(((ResultEntity) result).getMessage());
		} else {
			// Null or any other type counts as a network or server failure.
			activity.showTipsView(activity.getString(R.string.network_or_server_error));
		}
	}

}
