/*
 * Forwards taps on the delete control to ClassEditAlbumActivity.showPickDialog and touches no
 * other state.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.view.View;

class ClassEditAlbumDeleteClickListener
  implements View.OnClickListener
{
  final ClassEditAlbumActivity activity;

  ClassEditAlbumDeleteClickListener(ClassEditAlbumActivity paramClassEditAlbumActivity)
  {
    this.activity = paramClassEditAlbumActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.showPickDialog();
  }
}
