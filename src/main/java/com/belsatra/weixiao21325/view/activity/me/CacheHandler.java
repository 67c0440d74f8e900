package com.belsatra.weixiao21325.view.activity.me;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the settings list once the cache size has been measured, so the cache row shows it.
 */
class CacheHandler extends Handler {

	final SystemSettingActivity activity;

	CacheHandler(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// If the adapter does not exist yet when measuring ends, the redraw is skipped.
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
