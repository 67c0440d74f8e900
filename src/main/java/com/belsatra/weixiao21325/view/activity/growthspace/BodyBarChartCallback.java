/*
 * Receives the comparison-chart data for a BodyChartFragment and draws it as bar charts. Once the
 * fragment is detached from its activity, the result is ignored.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.BodyChartEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import java.util.List;

class BodyBarChartCallback implements ResultCallback {

	final BodyChartFragment activity;

	BodyBarChartCallback(BodyChartFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object result) {
		// A detached fragment has no activity to send broadcasts or inflate views with, so the
		// result is dropped.
		if (activity.getActivity() == null) {
			return;
		}
		// While attached, load-over is sent first, then the error broadcast, message toast or bar charts.
		activity.sendLoadOver();
		if (result == null) {
			activity.sendLoadError();
		} else if (result instanceof ResultEntity) {
			ToastUtils.showToast(((ResultEntity) result).getMessage());
		} else {
			// Any other result is taken as the chart list; a null or empty list shows a no-data
			// toast instead of charts.
			activity.entities = (List<BodyChartEntity>) result;
			if (activity.entities != null && activity.entities.size() != 0) {
				activity.showBarCharts();
			} else {
				ToastUtils.showToast("暂无相关数据");
			}
		}
	}

}
