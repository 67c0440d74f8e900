/*
 * Keeps a MainBottomBar in step with its ViewPager: each page selection updates the tab selection
 * and the title. Selecting page 3 while SessionUtils.isParentOrNone holds also clears the growth
 * red dot.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MainBottomBar bottomBar;
	final Context context;
	
	PageChangeListener(MainBottomBar mainBottomBar, Context context) {
		bottomBar = mainBottomBar;
		this.context = context;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// The red dot and the stored flag are cleared only while the flag is set, so later visits
		// to page 3 do nothing extra.
		if (SessionUtils.isParentOrNone() && position == 3) {
			if (SessionStore.getInstance().isGrowthNew()) {
				RedDotManager.getInstance().clearGrowthNew();
				SessionStore.getInstance().setGrowthNew(false);
			}
		}
		bottomBar.updateTabSelection();
		// The context must be a MainTabActivity, or this cast throws.
		bottomBar.updateTitle((MainTabActivity) context);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
