/*
 * Tells NewsListActivity's handler, with message 3, when the loading animation ends; start and
 * repeat events are ignored.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.view.animation.Animation;

class LoadingAnimationListener implements Animation.AnimationListener {
  final NewsListActivity activity;

  LoadingAnimationListener(NewsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation arg0) {
    // NewsListHandler uses message 3 to move tipsState from 0 or 2 to 1.
    activity.handler.sendEmptyMessage(3);
  }

  @Override
  public void onAnimationRepeat(Animation anim) {

  }

  @Override
  public void onAnimationStart(Animation anim) {

  }
}
