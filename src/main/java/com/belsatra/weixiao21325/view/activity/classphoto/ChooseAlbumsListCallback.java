/*
 * Applies one reply to the album picker's list. A nonzero pageIndex appends the new albums to the
 * existing list, while 0, or no earlier list, replaces it. The adapter, the load-more switch and
 * the empty tip are then refreshed. A failed first load shows an error tip and a failed later load
 * shows a toast. Every reply stops the refresh indicator.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.AlbumListEntity;

class ChooseAlbumsListCallback
  implements ResultCallback
{
  final ChooseAlbumsActivity activity;
  final int pageIndex;

  ChooseAlbumsListCallback(ChooseAlbumsActivity paramChooseAlbumsActivity, int paramInt)
  {
    this.activity = paramChooseAlbumsActivity;
    this.pageIndex = paramInt;
  }

  @Override
  public void onCallback(Object paramObject)
  {
    // The loading layout is set to GONE for every reply, success or failure.
    this.activity.loadingLayout.setVisibility(8);
    if ((paramObject instanceof AlbumListEntity))
    {
      AlbumListEntity localAlbumListEntity = (AlbumListEntity)paramObject;
      // pageIndex holds the offset that was passed to loadPage, so any nonzero value marks a
      // load-more reply.
      if ((this.pageIndex != 0) && (this.activity.albumList != null))
        this.activity.albumList.list.addAll(localAlbumListEntity.list);
      else
        this.activity.albumList = localAlbumListEntity;
      this.activity.adapter.setAlbums(this.activity.albumList.list);
      // The load-more switch follows the hasNext flag of the newest page only.
      this.activity.listView.setPullLoadEnable(localAlbumListEntity.hasNext);
      if (this.activity.adapter.getCount() == 0)
        this.activity.showTipsView("无图无真相TOT");
      else
        this.activity.hideTipsView();
    }
    else if (this.pageIndex == 0)
    {
      this.activity.showTipsView(this.activity.getString(R.string.network_or_server_error));
    }
    else
    {
      this.activity.hideTipsView();
      ToastUtils.showTipToast(R.string.network_or_server_error);
    }
    this.activity.stopRefresh();
  }
}
