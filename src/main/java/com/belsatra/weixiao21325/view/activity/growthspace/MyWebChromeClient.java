/*
 * Relays the WebView's load progress to the activity's handler as a message of type
 * KnowledgeActivity.defaultFlag, with the percentage in arg1.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Forwards the knowledge page's load progress to the activity's handler.
 */
class MyWebChromeClient extends WebChromeClient {

	final KnowledgeActivity activity;

	MyWebChromeClient(KnowledgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// A progress of 0 is skipped, so the handler only ever receives values from 1 upward.
		if (newProgress > 0) {
			activity.handler.sendMessage(activity.handler.obtainMessage(KnowledgeActivity.defaultFlag, newProgress, 0, null));
		}
	}

}
