/*
 * Switches the bottom bar's ViewPager to the page for the tapped tab, with no scroll animation.
 * When SessionUtils.isParentOrNone() is true, the bureau tab resolves to page 0 and the me tab to
 * page 1, instead of 2 and 4.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;

class BureauBottomBarClickListener implements View.OnClickListener {
    final BureauMainBottomBar bar;
    BureauBottomBarClickListener(BureauMainBottomBar bar) { this.bar = bar; }

    @Override
    public void onClick(View v) {
        // Taps that arrive before a pager is attached are ignored.
        if (bar.viewPager != null) {
            int index = 0;
            switch (v.getId()) {
                case R.id.ll_news:
                    break;
                case R.id.ll_contacts:
                    index = 1;
                    break;
                case R.id.ll_breau:
                    // The empty branch leaves index at 0, so in this case the bureau tab lands on
                    // the first page.
                    if (SessionUtils.isParentOrNone()) {
                    } else {
                        index = 2;
                    }
                    break;
                case R.id.ll_work:
                    index = 3;
                    break;
                case R.id.ll_me:
                    if (SessionUtils.isParentOrNone()) {
                        index = 1;
                    } else {
                        index = 4;
                    }
                    break;
                default:
                    break;
            }
            // Passing false turns off smooth scrolling. Ids that match no case also end up on page
            // 0.
            bar.viewPager.setCurrentItem(index, false);
        }
    }
}
