/*
 * Handles a result code for a PostView: -100 sets its status to 3, and any other code hides the
 * face and mic panels and calls setupActivity with the stored activity.
 */
package com.belsatra.weixiao21325.view.customview;

import android.app.Activity;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class PostViewCallback implements ResultCallback {
	
	final PostView postView;
	final Activity activity;
	
	PostViewCallback(PostView postView, Activity activity) {
		this.postView = postView;
		this.activity = activity;
	}
	
	@Override
	public void onCallback(Object result) {
		// The result must be a non-null Integer, since null throws NullPointerException on
		// unboxing.
		int code = (Integer)result;
		if(code == -100) {
			postView.setStatus(3);
		} else {
			postView.hideFacePanel();
			postView.hideMicPanel();
			postView.setupActivity(activity);
		}
	}

}
