/*
 * Receives line-chart data for a BodyChartFragment and draws it with showLineCharts, ignoring the
 * result once the fragment is no longer attached to an activity.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.BodyChartEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import java.util.List;

class BodyLineChartCallback implements ResultCallback {

	final BodyChartFragment activity;

	BodyLineChartCallback(BodyChartFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object result) {
		if (activity.getActivity() == null) {
			return;
		}
		// While attached, load-over is sent first so listeners end their loading state before any
		// error or data handling.
		activity.sendLoadOver();
		if (result == null) {
			// Only a null result counts as a load error; a ResultEntity just shows its server
			// message.
			activity.sendLoadError();
		} else if (result instanceof ResultEntity) {
			ToastUtils.showToast(((ResultEntity) result).getMessage());
		} else {
			// The new list replaces entities completely. A null or empty list shows a no-data
			// toast and leaves the old charts on screen.
			activity.entities = (List<BodyChartEntity>) result;
			if (activity.entities != null && activity.entities.size() != 0) {
				activity.showLineCharts();
			} else {
				ToastUtils.showToast("暂无相关数据");
			}
		}
	}

}
