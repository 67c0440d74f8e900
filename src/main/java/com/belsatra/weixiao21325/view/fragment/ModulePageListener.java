/*
 * Keeps the module pager's dot indicators in step with the selected page; scroll and scroll-state
 * events are ignored.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.belsatra.weixiao21325.R;

// Referenced classes of package com.belsatra.weixiao21325.view.fragment:
//            ClassDetailFragment

class ModulePageListener implements ViewPager.OnPageChangeListener {
    final ClassDetailFragment owner;

    ModulePageListener(ClassDetailFragment owner) {
        this.owner = owner;
    }
    public void onPageScrollStateChanged(int paramInt) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // With no indicators nothing happens, and the page is not even recorded. Otherwise the
        // page is stored and every indicator is redrawn: the one at the selected index gets the _p
        // drawable and all others the _d drawable. For example, selecting page 2 of 4 marks the
        // third dot.
        if ((owner.indicatorViews != null) && (owner.indicatorViews.size() != 0)) {
            owner.currentModulePage = position;
            int i = 0;
            while (true) {
                if (i >= owner.indicatorViews.size())
                    return;
                if (owner.currentModulePage == i) {
                    ((ImageView) owner.indicatorViews.get(i)).setBackgroundResource(R.drawable.icon_school_moudle_indicator_p);
                } else {
                    ((ImageView) owner.indicatorViews.get(i)).setBackgroundResource(R.drawable.icon_school_moudle_indicator_d);
                }
                i += 1;
            }
        }
    }
}
