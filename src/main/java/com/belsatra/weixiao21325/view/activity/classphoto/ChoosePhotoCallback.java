/*
 * Applies one reply to the photo picker's date-grouped album data. On load-more, the newest
 * hasNext is kept and the new date groups are appended as they are; a first load replaces
 * albumData. On failure, existing data is kept and a toast is shown. The tip view is then chosen
 * from the resulting state, and the refresh indicator always stops.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ClassPhotoAlbumEntity;

class ChoosePhotoCallback
  implements ResultCallback
{
  final ChoosePhotoActivity activity;
  final int pageIndex;

  ChoosePhotoCallback(ChoosePhotoActivity paramChoosePhotoActivity, int paramInt)
  {
    this.activity = paramChoosePhotoActivity;
    this.pageIndex = paramInt;
  }

  @Override
  public void onCallback(Object paramObject)
  {
    this.activity.loadingLayout.setVisibility(8);
    if ((paramObject instanceof ClassPhotoAlbumEntity))
    {
      ClassPhotoAlbumEntity localClassPhotoAlbumEntity = (ClassPhotoAlbumEntity)paramObject;
      if ((this.pageIndex != 0) && (this.activity.albumData != null))
      {
        // Groups that share a date with the last loaded group are appended as separate groups
        // here, not merged.
        this.activity.albumData.data.hasNext = localClassPhotoAlbumEntity.data.hasNext;
        this.activity.albumData.data.list.addAll(localClassPhotoAlbumEntity.data.list);
      }
      else
      {
        this.activity.albumData = localClassPhotoAlbumEntity;
      }
      this.activity.showData();
    }
    else
    {
      ToastUtils.showToast(R.string.network_or_server_error);
    }
    // Runs after success and failure alike. No data at all shows the error tip. An empty or
    // missing adapter with hasNext false shows the empty tip. Anything else hides the tip, so 0
    // items with hasNext true stays hidden.
    if (this.activity.albumData == null)
      this.activity.showTipsView(this.activity.getString(R.string.network_or_server_error));
    else if (((this.activity.photoAdapter != null) && (this.activity.photoAdapter.getCount() != 0)) || (this.activity.albumData.data.hasNext))
      this.activity.hideTipsView();
    else
      this.activity.showTipsView("无图无真相TOT");
    this.activity.stopRefresh();
  }
}
