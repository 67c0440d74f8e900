/*
 * Maps the clicked bottom-bar tab id to a ViewPager page and switches to it without animation.
 * Nothing happens while the bar has no pager.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.View;

import com.belsatra.weixiao21325.R;

class TabClickListener implements View.OnClickListener {
	final MainBottomBar bottomBar;
	
	TabClickListener(MainBottomBar bottomBar) {
		this.bottomBar = bottomBar;
	}

	@Override
	public void onClick(View v) {
		if (bottomBar.viewPager == null)
			return;

		// Any id not listed below falls back to page 0.
		int index = 0;

		int id = v.getId();
		if (id == R.id.ll_news) {
			index = 0;
		} else if (id == R.id.ll_chats) {
			index = 1;
		} else if (id == R.id.ll_circle) {
			index = 2;
		} else if (id == R.id.ll_me) {
			index = 3;
		} else if (id == R.id.ll_weike) {
			index = 4;
		}

		bottomBar.viewPager.setCurrentItem(index, false);
	}
}
