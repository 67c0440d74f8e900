/*
 * Opens AddAlbumActivity for the picker's class id. Because it calls startActivity and not
 * startActivityForResult, no activity result comes back here; AddAlbumCallback reports the new
 * album by local broadcast instead.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.Intent;
import android.view.View;

class ChooseAlbumsAddClickListener
  implements View.OnClickListener
{
  final ChooseAlbumsActivity activity;

  ChooseAlbumsAddClickListener(ChooseAlbumsActivity paramChooseAlbumsActivity)
  {
    this.activity = paramChooseAlbumsActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, AddAlbumActivity.class);
    localIntent.putExtra("cid", this.activity.classId);
    this.activity.startActivity(localIntent);
  }
}
