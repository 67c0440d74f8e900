package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.PhysicalEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * Takes the physical report: a report carrying an error gets the error dialog, any other is
 * shown; a refusal or a failed request shows its message in the tips view.
 */
class PhysicalDetailCallback implements ResultCallback {

	final PhysicalDetailActivity activity;

	PhysicalDetailCallback(PhysicalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object result) {
		// The loading view goes away in every outcome.
		activity.loadingLayout.setVisibility(View.GONE);
		if (result instanceof PhysicalEntity) {
			activity.physicalEntity = (PhysicalEntity) result;
			// An empty error field marks a normal report; any error text shows the dialog instead,
			// and its button closes the page.
			if (StringUtils.isEmpty(activity.physicalEntity.error)) {
				activity.showData();
			} else {
				activity.showErrorDialog();
			}
		} else if (result instanceof ResultEntity) {
			// A refusal carries its own message.
			activity.showTipsView(((ResultEntity) result).getMessage());
		} else {
			activity.showTipsView(activity.getString(R.string.network_or_server_error));
		}
	}

}
