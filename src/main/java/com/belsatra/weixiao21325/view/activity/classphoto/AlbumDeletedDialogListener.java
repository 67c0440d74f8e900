/*
 * Handles the button on the dialog shown when a loaded album has been deleted. Only the first
 * button does anything: it dismisses the dialog, sends an ACTION_ADD_ALBUM local broadcast with no
 * extras, and finishes the album activity held by the callback.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class AlbumDeletedDialogListener
  implements DialogInterface.OnClickListener
{
  final ClassPhotoAlbumLoadCallback callback;

  AlbumDeletedDialogListener(ClassPhotoAlbumLoadCallback paramClassPhotoAlbumLoadCallback)
  {
    this.callback = paramClassPhotoAlbumLoadCallback;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Any other button returns at once and leaves the dialog showing.
    if (paramInt != DialogUtils.FIRST_BUTTON_WHICH)
      return;
    paramDialogInterface.dismiss();
    Intent localIntent = new Intent("ACTION_ADD_ALBUM");
    LocalBroadcastManager.getInstance(this.callback.activity).sendBroadcast(localIntent);
    this.callback.activity.finish();
  }
}
