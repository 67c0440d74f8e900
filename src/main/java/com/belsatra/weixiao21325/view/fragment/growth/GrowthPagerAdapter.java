/*
 * Maps the five pager positions to the shared instances of the school, class list, message, growth
 * and knowledge library fragments. getItem never constructs fragments itself; each tab comes from
 * its class's getInstance. refreshFragments lets the host drop those cached instances after a
 * session change, so the next getInstance call builds fresh ones. Which caches are dropped depends
 * on guest status and role.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

/**
 * Five-tab pager whose fourth tab is the growth page; getInstance returns a cached
 * singleton per fragment class.
 */
public class GrowthPagerAdapter extends FragmentHintPagerAdapter {
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    public static final int TAB_THIRD = 2;
    public static final int TAB_FOURTH = 3;
    public static final int TAB_FIFTH = 4;

    public GrowthPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // This stays null for any position outside 0–4; getCount returns 5, which keeps the pager
        // inside that range.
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
                fragment = GrowthMainFragment.getInstance();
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
        // Guests clear the school and explore caches. Signed-in users clear the school and growth
        // pages, plus the knowledge library when they are a parent or have no role.
        if (ThemeManager.getInstance().isGuest()) {
            SchoolFragment2.clearInstance();
            ExploreFragment2.clearInstance();
        } else {
            SchoolFragment2.clearInstance();
            GrowthMainFragment.destroy();
            if (SessionUtils.isParentOrNone()) {
                KnowledgeLibraryFragment.clearInstance();
            }
        }
        // The class list and message caches are cleared for every user.
        ClassListFragment.clearInstance();
        MessageFragment.clearInstance();
    }
}
