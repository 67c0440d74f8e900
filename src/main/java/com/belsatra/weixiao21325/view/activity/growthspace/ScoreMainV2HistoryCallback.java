package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ChartEntity;

import java.util.List;

/**
 * Takes the score trend charts of the scores tab; without them (refused or failed) the chart area
 * stays empty and its filter row hidden.
 */
class ScoreMainV2HistoryCallback implements ResultCallback {

	final ScoreMainV2Activity activity;

	ScoreMainV2HistoryCallback(ScoreMainV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object result) {
		// Elements are taken to be ChartEntity without a check.
		if (result instanceof List) {
			activity.showCharts((List<ChartEntity>) result);
		} else {
			// Null tells showCharts there are no charts.
			activity.showCharts(null);
		}
	}

}
