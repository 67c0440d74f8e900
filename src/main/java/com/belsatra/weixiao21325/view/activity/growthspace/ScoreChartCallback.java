/*
 * Receives the result of loading the score charts. A List result is stored as the activity's
 * charts and then shown, or the "暂无相关数据" tip is shown when the list is empty. A ResultEntity's
 * message, or the network error text, goes to the tips view. loadingLayout is hidden first,
 * whatever the outcome.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ChartEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import java.util.List;

/**
 * Takes the score trend charts and shows them, or the tip for no data, a refusal or a failed
 * request.
 */
class ScoreChartCallback implements ResultCallback {

	final ScoreChartActivity activity;

	ScoreChartCallback(ScoreChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object result) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (result instanceof List) {
			activity.charts = (List<ChartEntity>) result;
			// With an empty list only the tip is shown, and showChart is not called.
			if (activity.charts.isEmpty()) {
				activity.showTipsView("暂无相关数据");
			} else {
				activity.hideTipsView();
				activity.showChart();
			}
		} else if (result instanceof ResultEntity) {
			activity.showTipsView(((ResultEntity) result).getMessage());
		} else {
			activity.showTipsView(activity.getString(R.string.network_or_server_error));
		}
	}

}
