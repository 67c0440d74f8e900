package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.PhysicalEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * Takes the latest physical report for the physical tab and shows it, or the tip for a refusal
 * (such as no report yet) or a failed request.
 */
class ScoreMainV2PhysicalCallback implements ResultCallback {

	final ScoreMainV2Activity activity;

	ScoreMainV2PhysicalCallback(ScoreMainV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object result) {
		// Hidden for every outcome, so either the report or the tip replaces the spinner.
		activity.loadingView.setVisibility(View.GONE);
		if (result instanceof PhysicalEntity) {
			// Stored first, because showPhysicalData takes no argument and reads the report from
			// the activity.
			activity.physicalEntity = (PhysicalEntity) result;
			activity.showPhysicalData();
		} else if (result instanceof ResultEntity) {
			activity.showTipsView(((ResultEntity) result).getMessage());
		} else {
			// Null or any other type counts as a network or server failure.
			activity.showTipsView(activity.getString(R.string.network_or_server_error));
		}
	}

}
