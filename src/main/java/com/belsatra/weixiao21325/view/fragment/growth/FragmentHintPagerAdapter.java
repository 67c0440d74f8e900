package com.belsatra.weixiao21325.view.fragment.growth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * Base of the main tab pagers: tells each tab fragment whether it is the page shown
 * (setUserVisibleHint), which support-v4 r7's FragmentStatePagerAdapter does not do and the tabs
 * start their first load from. The hint is given once the pager's fragment transaction has run,
 * so the fragment already exists when it gets it.
 */
public abstract class FragmentHintPagerAdapter extends FragmentStatePagerAdapter {
    private Fragment shown;
    private Fragment primary;

    public FragmentHintPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Only recorded here; the hint waits for finishUpdate, after the pager's transaction has
        // run.
        primary = (Fragment) object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // Runs on every update; the hints change only when the primary page changes, so a page
        // gets true once each time it is shown.
        if (primary != shown) {
            if (shown != null) {
                // The old page is told it is hidden before the new one is told it is shown.
                shown.setUserVisibleHint(false);
            }
            // primary may be null when no page is set; then only the old page is hidden.
            if (primary != null) {
                primary.setUserVisibleHint(true);
            }
            shown = primary;
        }
    }
}
