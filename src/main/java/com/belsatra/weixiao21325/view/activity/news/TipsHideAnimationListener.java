/*
 * When the tips hide animation ends, sets tipsState to 3 and removes the tips layout, the same end
 * state NewsListHandler applies on message 5.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.view.View;
import android.view.animation.Animation;

class TipsHideAnimationListener implements Animation.AnimationListener {
  final NewsListActivity activity;

  TipsHideAnimationListener(NewsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation anim) {
  }

  @Override
  public void onAnimationEnd(Animation anim) {
    activity.tipsState = 3;
    activity.tipsLayout.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation anim) {
  }
}
