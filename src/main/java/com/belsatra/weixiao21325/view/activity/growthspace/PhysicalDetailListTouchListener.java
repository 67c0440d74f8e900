package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.MotionEvent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * Hides the soft keyboard when the report list is touched, without consuming the touch.
 */
class PhysicalDetailListTouchListener implements View.OnTouchListener {

	final PhysicalDetailActivity activity;

	PhysicalDetailListTouchListener(PhysicalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		BaseActivity.hideSoftKeyBoard(activity);
		// Returning false leaves the touch to the list, so it still scrolls and takes clicks.
		return false;
	}

}
