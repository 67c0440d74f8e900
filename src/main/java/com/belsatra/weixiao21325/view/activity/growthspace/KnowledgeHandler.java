package com.belsatra.weixiao21325.view.activity.growthspace;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the page's load progress (message KnowledgeActivity.defaultFlag, percentage in arg1) on
 * the progress bar, and hides the bar at 100.
 */
class KnowledgeHandler extends Handler {

	final KnowledgeActivity activity;

	KnowledgeHandler(KnowledgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// The normal dispatch runs first; the progress bar is updated afterwards.
		super.dispatchMessage(msg);
		if (msg.what == KnowledgeActivity.defaultFlag) {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(msg.arg1);
			// At 100 or more the bar is hidden right after being set.
			if (msg.arg1 >= 100) {
				activity.progressBar.setVisibility(View.GONE);
			}
		}
	}

}
