/*
 * Only page selection is forwarded from the ViewPager to the bar; scroll progress and scroll state
 * changes are ignored.
 */
package com.belsatra.weixiao21325.view.customview;

import android.support.v4.view.ViewPager;

/**
 * Keeps BureauMainBottomBar's highlighted tab on the pager's current page.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final BureauMainBottomBar bar;

	TabPageChangeListener(BureauMainBottomBar bar) {
		this.bar = bar;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The position is not passed on, since refreshTabs takes no argument.
		bar.refreshTabs();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
