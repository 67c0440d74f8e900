package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * A touch on the background of the physical report closes the reply box's input.
 */
class PhysicalDetailBgTouchListener implements ResultCallback {

	final PhysicalDetailActivity activity;

	PhysicalDetailBgTouchListener(PhysicalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object data) {
		// The callback's data is not used; any touch closes the input.
		activity.sendView.hideInput();
	}

}
