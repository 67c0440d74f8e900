package com.belsatra.weixiao21325.view.fragment.growth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belsatra.weixiao21325.view.fragment.BaseFragment;
import com.belsatra.weixiao21325.view.fragment.contacts.ContactsFragment;

/**
 * Five-tab pager for the message, contacts, school and explore pages plus MeFragment; each tab but
 * the contacts is a cached singleton.
 */
public class MainPagerAdapter extends FragmentHintPagerAdapter {
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    public static final int TAB_THIRD = 2;
    public static final int TAB_FOURTH = 3;
    public static final int TAB_FIFTH = 4;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 4.
        BaseFragment fragment = null;
        switch (position) {
            case TAB_FIRST:
                fragment = MessageFragment.getInstance();
                break;
            case TAB_SECOND:
                // A book of its own: ContactBarFragment adds the shared getInstance one to the contacts screen.
                fragment = new ContactsFragment();
                break;
            case TAB_THIRD:
                fragment = SchoolFragment2.getInstance();
                break;
            case TAB_FOURTH:
                fragment = ExploreFragment2.getInstance();
                break;
            case TAB_FIFTH:
                fragment = MeFragment.getInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 5;
    }

    /**
     * Clears every singleton this adapter uses, so the next getItem builds new fragments, for
     * example after a session change.
     */
    public void refreshFragments() {
        SchoolFragment2.clearInstance();
        MessageFragment.clearInstance();
        ExploreFragment2.clearInstance();
        MeFragment.clearInstance();
    }
}
