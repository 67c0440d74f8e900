/*
 * Fills a BodyCompareChartActivity with comparison-chart data. A null result shows a network or
 * server error toast, and a ResultEntity shows its message. A list is stored and drawn, or
 * replaced by a no-data tip when empty.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import java.util.List;

class BodyCompareChartCallback implements ResultCallback {

	final BodyCompareChartActivity activity;

	BodyCompareChartCallback(BodyCompareChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object result) {
		if (result == null) {
			ToastUtils.showToastRes(R.string.network_or_server_error);
		} else if (result instanceof ResultEntity) {
			ToastUtils.showToast(((ResultEntity) result).getMessage());
		} else {
			activity.chartData = (List) result;
			if (activity.chartData != null && activity.chartData.size() != 0) {
				activity.showCharts();
			} else {
				activity.showTipsView("暂无相关数据");
			}
		}
		// Runs after every branch, so the loading view is hidden whatever the response.
		activity.loadingView.setVisibility(View.GONE);
	}

}
