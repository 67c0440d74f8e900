/*
 * Follows the to-do ViewPager: on each page selection it stores the zero-based position in
 * pageIndex and writes the one-based indicator. For example, position 2 of 5 pages gives 3 and 5
 * to viewpager_indicator. The scroll callbacks do nothing.
 */
package com.belsatra.weixiao21325.view.activity.bureauchatnotify;

import android.support.v4.view.ViewPager;

import com.belsatra.weixiao21325.R;

/**
 * Keeps the page index and its "n/total" indicator on the shown to-do page.
 */
class TodoPageChangeListener implements ViewPager.OnPageChangeListener {
    final BureauExaminMessageActivity activity;

    TodoPageChangeListener(BureauExaminMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;
        // The total is read from the pager's adapter at each selection, so it counts the pages the
        // adapter holds at that moment.
        activity.pageIndexText.setText(activity.getString(R.string.viewpager_indicator, position + 1,
                activity.viewPager.getAdapter().getCount()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
