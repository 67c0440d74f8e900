/*
 * Switches between the two tabs of the class photos screen. The left title view selects tab 0, any
 * other view selects tab 1, and updateTabs applies the choice. Taps are ignored while loading is
 * set; the list callbacks clear that flag when their replies arrive.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.view.View;

import com.belsatra.weixiao21325.R;

class ClassPhotosTabClickListener
  implements View.OnClickListener
{
  final ClassPhotosActivity activity;

  ClassPhotosTabClickListener(ClassPhotosActivity paramClassPhotosActivity)
  {
    this.activity = paramClassPhotosActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.activity.loading)
      return;
    if (paramView.getId() == R.id.tv_title_left)
      this.activity.tabIndex = 0;
    else
      this.activity.tabIndex = 1;
    this.activity.updateTabs();
  }
}
