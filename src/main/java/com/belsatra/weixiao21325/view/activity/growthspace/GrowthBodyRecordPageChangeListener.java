/*
 * Keeps the tab indicator and tab colours in step with the ViewPager. Scrolling slides the
 * indicator image by the page offset, and selecting a page records it as selectedTab and refreshes
 * the tab colours.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;

class GrowthBodyRecordPageChangeListener implements ViewPager.OnPageChangeListener {
    final GrowthBodyRecoreActivity activity;

    GrowthBodyRecordPageChangeListener(GrowthBodyRecoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // The indicator x is the page's base plus the scrolled fraction times imageWidth. For
        // example, imageWidth 360 at page 0 with offset 0.5 gives 180. Only pages 0 and 1 set a
        // base; any higher page starts from 0.
        Matrix matrix = new Matrix();
        switch (arg0) {
            case 0:
                matrix.setTranslate(0, 0);
                break;
            case 1:
                matrix.setTranslate(activity.imageWidth, 0);
                break;
            default:
                break;
        }

        matrix.postTranslate(activity.imageWidth * arg1, 0);
        activity.tabLine.setImageMatrix(matrix);
    }

    @Override
    public void onPageSelected(int arg0) {
        activity.selectedTab = arg0;
        activity.updateTabColors();

        activity.viewPager.setCurrentItem(activity.selectedTab);
    }
}
