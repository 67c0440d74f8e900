/*
 * Handles a non-null result for a MainBottomBar. It keeps the result on the bar both as a string
 * and as its comma-split parts, saves it in SessionStore, and sends a local teacher_apply_result
 * broadcast. It then refreshes the tabs and badges.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.settings.SessionStore;

class MainBottomBarCallback implements ResultCallback {
	
	final MainBottomBar bottomBar;
	
	MainBottomBarCallback(MainBottomBar bottomBar) {
		this.bottomBar = bottomBar;
	}

	@Override
	public void onCallback(Object result) {
		if (result != null) {
			bottomBar.teacherApplyResult = (String) result;
			// For example, "1,0" splits into {"1","0"}, while an empty string gives a single empty
			// element.
			bottomBar.teacherApplyResults = bottomBar.teacherApplyResult.split(",");
			SessionStore.getInstance().setTeacherApplyResult(bottomBar.teacherApplyResult);
			
			Intent intent = new Intent("teacher_apply_result");
			LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
			
			bottomBar.refreshTabs();
			bottomBar.refreshBadges();
		}
	}

}
