/*
 * Hides the soft keyboard on every touch event the view passes to this listener in
 * SchoolContactSearchActivity.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import android.view.MotionEvent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.BaseActivity;

class SearchActivityTouchListener implements View.OnTouchListener {

	final SchoolContactSearchActivity activity;

	SearchActivityTouchListener(SchoolContactSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		BaseActivity.hideSoftKeyBoard(activity);
		// Returning false leaves the touch unconsumed, so the view still scrolls or clicks as
		// usual.
		return false;
	}

}
