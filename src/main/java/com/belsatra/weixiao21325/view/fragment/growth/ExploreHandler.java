/*
 * Runs fragment work on the handler's thread: message 205 builds the list, loads content and
 * widens the receiver, while any other message redraws the list and re-sends the tab broadcast.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.os.Handler;
import android.os.Message;

class ExploreHandler extends Handler {
	final ExploreFragment2 fragment;
	
	ExploreHandler(ExploreFragment2 instance) {
		fragment = instance;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		if (msg.what == 205) {
			fragment.initListView();
			fragment.setupContent();
			fragment.registerRefreshReceiver();
		} else {
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.sendTabBroadcast();
		}
	}
}
