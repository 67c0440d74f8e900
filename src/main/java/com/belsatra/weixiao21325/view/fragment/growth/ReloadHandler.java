package com.belsatra.weixiao21325.view.fragment.growth;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the group rows once ModuleLoadTask has read the group chats.
 */
class ReloadHandler extends Handler {
	final ExploreFragment2 fragment;

	ReloadHandler(ExploreFragment2 fragment) {
		this.fragment = fragment;
	}

	/**
	 * Ignores what the message carries: any message sent here redraws every group row.
	 */
	@Override
	public void handleMessage(Message msg) {
		fragment.refreshGroups();
	}
}
