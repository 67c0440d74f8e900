/*
 * Hides the soft keyboard on any touch of the watched view; returning false passes the event on to
 * the view's normal handling, such as scrolling.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.MotionEvent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.BaseActivity;

class BodyDetailTouchListener implements View.OnTouchListener {

	final BodyDetailActivity activity;

	BodyDetailTouchListener(BodyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		BaseActivity.hideSoftKeyBoard(activity);
		return false;
	}

}
