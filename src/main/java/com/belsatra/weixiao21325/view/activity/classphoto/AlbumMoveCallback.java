/*
 * Handles the reply to a request that moves photos into another album. For a ResultEntity, the
 * server message is shown and ACTION_PHOTOS_CHANGED is broadcast locally even when the move
 * reports failure. Only a true result also sets RESULT_OK and finishes the album-choosing
 * activity. Any other reply shows a generic error toast.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class AlbumMoveCallback
  implements ResultCallback
{
  final ChooseAlbumsManageItemClickListener listener;

  AlbumMoveCallback(ChooseAlbumsManageItemClickListener paramChooseAlbumsManageItemClickListener)
  {
    this.listener = paramChooseAlbumsManageItemClickListener;
  }

  @Override
  public void onCallback(Object paramObject)
  {
    if ((paramObject instanceof ResultEntity))
    {
      ResultEntity localResultEntity = (ResultEntity)paramObject;
      ToastUtils.showMessage(localResultEntity.getMessage());
      Intent localIntent = new Intent("ACTION_PHOTOS_CHANGED");
      LocalBroadcastManager.getInstance(this.listener.activity).sendBroadcast(localIntent);
      // On a false result the activity stays open and no result is set.
      if (localResultEntity.isResult())
      {
        this.listener.activity.setResult(-1);
        this.listener.activity.finish();
      }
    }
    else
    {
      ToastUtils.showToast(R.string.network_or_server_error);
    }
  }
}
