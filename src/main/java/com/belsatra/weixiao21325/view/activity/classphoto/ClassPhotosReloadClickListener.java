/*
 * Forwards taps on its control to ClassPhotosActivity.showAddDialog and does nothing else.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.view.View;

class ClassPhotosReloadClickListener
  implements View.OnClickListener
{
  final ClassPhotosActivity activity;

  ClassPhotosReloadClickListener(ClassPhotosActivity paramClassPhotosActivity)
  {
    this.activity = paramClassPhotosActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.showAddDialog();
  }
}
