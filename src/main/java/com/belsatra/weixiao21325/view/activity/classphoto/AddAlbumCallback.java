/*
 * Handles the reply to a request to create an album. An AlbumEntity reply closes the given dialog,
 * sends a local ACTION_ADD_ALBUM broadcast with the new album's aid and title, and finishes
 * AddAlbumActivity. Any other reply, including null, shows a network or server error toast and
 * leaves the dialog and activity open.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.AlbumEntity;

class AddAlbumCallback
  implements ResultCallback
{
  final AddAlbumActivity activity;
  final Dialog dialog;

  AddAlbumCallback(AddAlbumActivity paramAddAlbumActivity, Dialog paramDialog)
  {
    this.activity = paramAddAlbumActivity;
    this.dialog = paramDialog;
  }

  @Override
  public void onCallback(Object paramObject)
  {
    if ((paramObject instanceof AlbumEntity))
    {
      this.dialog.dismiss();
      AlbumEntity localAlbumEntity = (AlbumEntity)paramObject;
      Intent localIntent = new Intent("ACTION_ADD_ALBUM");
      localIntent.putExtra("aid", localAlbumEntity.id);
      localIntent.putExtra("title", localAlbumEntity.title);
      // Only receivers registered with this app's LocalBroadcastManager get the intent, and it is
      // sent before finish().
      LocalBroadcastManager.getInstance(this.activity).sendBroadcast(localIntent);
      this.activity.finish();
    }
    else
    {
      ToastUtils.showToast(R.string.network_or_server_error);
    }
  }
}
