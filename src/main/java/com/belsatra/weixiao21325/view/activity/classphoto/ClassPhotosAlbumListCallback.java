/*
 * Applies one reply to the albums tab of the class photos screen. Load-more appends the albums and
 * updates hasNext. A first load replaces the list and, for school staff, inserts an empty
 * AlbumEntity at index 0. Errors are reported only while tabIndex is 0: as a tip on a first load
 * or a toast later. Every reply stops the albums refresh and clears loading, which the tab
 * switcher checks.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.AlbumEntity;
import com.belsatra.weixiao21325.model.jentity.AlbumListEntity;

class ClassPhotosAlbumListCallback
  implements ResultCallback
{
  final ClassPhotosActivity activity;
  final int pageIndex;

  ClassPhotosAlbumListCallback(ClassPhotosActivity paramClassPhotosActivity, int paramInt)
  {
    this.activity = paramClassPhotosActivity;
    this.pageIndex = paramInt;
  }

  @Override
  public void onCallback(Object paramObject)
  {
    this.activity.loadingLayout.setVisibility(8);
    if ((paramObject instanceof AlbumListEntity))
    {
      AlbumListEntity localAlbumListEntity = (AlbumListEntity)paramObject;
      if ((this.pageIndex != 0) && (this.activity.albumsEntity != null))
      {
        this.activity.albumsEntity.hasNext = localAlbumListEntity.hasNext;
        this.activity.albumsEntity.list.addAll(localAlbumListEntity.list);
      }
      else
      {
        // Only this replacing branch inserts the placeholder, so appended pages never add a second
        // one; the album load-more listener subtracts it from its offset.
        this.activity.albumsEntity = localAlbumListEntity;
        // staff get an empty placeholder entry at the top of the list
        if (SessionUtils.isSchoolStaff())
          this.activity.albumsEntity.list.add(0, new AlbumEntity());
      }
      this.activity.refreshAlbums();
    }
    else if (this.activity.tabIndex == 0)
    {
      if (this.pageIndex == 0)
        this.activity.showTipsView(this.activity.getString(R.string.network_or_server_error));
      else
        ToastUtils.showToast(R.string.network_or_server_error);
    }
    this.activity.stopAlbumsRefresh();
    // Cleared after failures too, so tab switching in ClassPhotosTabClickListener works again once
    // any reply arrives.
    this.activity.loading = false;
  }
}
