/*
 * Hands a received broadcast intent straight back as the picker's RESULT_OK data and finishes the
 * picker, so whatever extras the intent carries reach the caller.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChooseAlbumsResultReceiver extends BroadcastReceiver
{
  final ChooseAlbumsActivity activity;

  ChooseAlbumsResultReceiver(ChooseAlbumsActivity paramChooseAlbumsActivity)
  {
    this.activity = paramChooseAlbumsActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    this.activity.setResult(-1, paramIntent);
    this.activity.finish();
  }
}
