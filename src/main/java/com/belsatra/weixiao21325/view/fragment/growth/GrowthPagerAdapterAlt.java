/*
 * Uses the same five-tab layout as GrowthPagerAdapter, except that the fourth tab shows
 * ExploreFragment instead of the growth page. Tabs come from cached getInstance singletons.
 * refreshFragments clears some of those caches depending on guest status and role, so that later
 * getItem calls rebuild them.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

public class GrowthPagerAdapterAlt extends FragmentHintPagerAdapter {
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    public static final int TAB_THIRD = 2;
    public static final int TAB_FOURTH = 3;
    public static final int TAB_FIFTH = 4;

    public GrowthPagerAdapterAlt(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // This is null for any position outside 0–4, which getCount's value of 5 keeps the pager
        // from requesting.
        BaseFragment fragment = null;
        switch (position) {
            case TAB_FIRST:
                fragment = SchoolFragment2.getInstance();
                break;
            case TAB_SECOND:
                fragment = ClassListFragment.getInstance();
                break;
            case TAB_THIRD:
                fragment = MessageFragment.getInstance();
                break;
            case TAB_FOURTH:
                fragment = ExploreFragment.getInstance();
                break;
            case TAB_FIFTH:
                fragment = KnowledgeLibraryFragment.getInstance();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getCount() {
        return 5;
    }

    public void refreshFragments() {
        if (ThemeManager.getInstance().isGuest()) {
            SchoolFragment2.clearInstance();
            ExploreFragment2.clearInstance();
        } else {
            SchoolFragment2.clearInstance();
            // Parents and no-role users clear the growth page. Every other signed-in user clears
            // ExploreFragment, the instance the fourth tab uses.
            if (SessionUtils.isParentOrNone()) {
                GrowthMainFragment.destroy();
            } else {
                ExploreFragment.clearInstance();
            }
        }
        // The class list and message caches are cleared for guests and signed-in users alike.
        ClassListFragment.clearInstance();
        MessageFragment.clearInstance();
    }
}
