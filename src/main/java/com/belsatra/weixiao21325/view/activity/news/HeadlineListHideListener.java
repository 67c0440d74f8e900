/*
 * When the hide animation ends, it sets the activity's list state to 3 and takes the footer out of
 * the layout, the same result HeadlineListHandler gives for message 5.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.view.animation.Animation;

class HeadlineListHideListener implements Animation.AnimationListener {
    final HeadlineListActivity activity;

    HeadlineListHideListener(HeadlineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        this.activity.state = 3;
        this.activity.footerView.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
    }
}
