/*
 * Handles a non-null result for a BureauMainBottomBar. It stores the result as a string on the bar
 * and in SessionStore, sends a local "teacher_apply_result" broadcast, then refreshes the bar's
 * tabs and badges. A null result changes nothing.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.settings.SessionStore;

class BureauBottomBarCallback implements ResultCallback {
	
	final BureauMainBottomBar bar;
	
	BureauBottomBarCallback(BureauMainBottomBar mainBottomBar) {
		bar = mainBottomBar;
	}

	@Override
	public void onCallback(Object result) {
		if (result != null) {
			// The broadcast goes out before the tabs refresh.
			bar.teacherApplyResult = (String) result;
			SessionStore.getInstance().setTeacherApplyResult(bar.teacherApplyResult);
			
			Intent intent = new Intent("teacher_apply_result");
			LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
			
			bar.refreshTabs();
			bar.refreshBadges();
		}
	}

}
