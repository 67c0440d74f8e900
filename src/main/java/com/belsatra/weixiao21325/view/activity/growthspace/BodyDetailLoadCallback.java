/*
 * Handles the detail load. The loading view is hidden in every case. A BodyDetailEntity is stored
 * and shown with the tips view hidden, and anything else shows a network or server error tip.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.BodyDetailEntity;

class BodyDetailLoadCallback implements ResultCallback {

	final BodyDetailActivity activity;

	BodyDetailLoadCallback(BodyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object result) {
		activity.loadingView.setVisibility(View.GONE);
		if (result instanceof BodyDetailEntity) {
			activity.detail = (BodyDetailEntity) result;
			activity.showDetail();
			activity.hideTipsView();
		} else {
			activity.showTipsView(activity.getString(R.string.network_or_server_error));
		}
	}

}
