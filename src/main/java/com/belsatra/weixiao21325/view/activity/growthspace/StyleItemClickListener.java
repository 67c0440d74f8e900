/*
 * Jumps the activity's view pager to the position fixed at construction when the bound item is
 * tapped.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

class StyleItemClickListener implements View.OnClickListener {

    final ChooseChildrenStyleActivity activity;

    private final int position;

    StyleItemClickListener(final ChooseChildrenStyleActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(position);
    }
}
