/*
 * Forwards taps on the save control to ClassEditAlbumActivity.save, with no checks of its own.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.view.View;

class ClassEditAlbumSaveClickListener
  implements View.OnClickListener
{
  final ClassEditAlbumActivity activity;

  ClassEditAlbumSaveClickListener(ClassEditAlbumActivity paramClassEditAlbumActivity)
  {
    this.activity = paramClassEditAlbumActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.save();
  }
}
