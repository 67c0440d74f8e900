/*
 * Reloads the management album list from offset 0 whenever a broadcast it is registered for
 * arrives. The intent's action and extras are ignored.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChooseAlbumsManageReceiver extends BroadcastReceiver
{
  final ChooseAlbumsManageActivity activity;

  ChooseAlbumsManageReceiver(ChooseAlbumsManageActivity paramChooseAlbumsManageActivity)
  {
    this.activity = paramChooseAlbumsManageActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    this.activity.loadPage(0);
  }
}
