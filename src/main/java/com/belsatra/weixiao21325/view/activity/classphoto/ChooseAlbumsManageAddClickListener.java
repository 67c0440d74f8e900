/*
 * Opens AddAlbumActivity for the management picker's class id. It calls startActivity, so no
 * result returns here; the list is reloaded when ChooseAlbumsManageReceiver gets its broadcast.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.Intent;
import android.view.View;

class ChooseAlbumsManageAddClickListener
  implements View.OnClickListener
{
  final ChooseAlbumsManageActivity activity;

  ChooseAlbumsManageAddClickListener(ChooseAlbumsManageActivity paramChooseAlbumsManageActivity)
  {
    this.activity = paramChooseAlbumsManageActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, AddAlbumActivity.class);
    localIntent.putExtra("cid", this.activity.classId);
    this.activity.startActivity(localIntent);
  }
}
