/*
 * Routes messages back into its AboutActivity: a message whose what is 1 calls updateView, and
 * every other code is ignored.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.os.Handler;
import android.os.Message;

class AboutActivityHandler extends Handler {

	final AboutActivity activity;
	
	AboutActivityHandler(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.updateView();
			break;

		default:
			break;
		}
	}
	
}
