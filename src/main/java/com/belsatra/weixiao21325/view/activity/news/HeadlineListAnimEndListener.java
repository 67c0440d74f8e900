/*
 * Turns the end of a headline list animation into message 3 on the activity's handler, the code
 * HeadlineListHandler uses to move the list's loading state forward; start and repeat events do
 * nothing.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.view.animation.Animation;

class HeadlineListAnimEndListener implements Animation.AnimationListener {
    final HeadlineListActivity activity;

    HeadlineListAnimEndListener(HeadlineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        this.activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
    }
}
