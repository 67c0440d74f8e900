/*
 * Applies one reply to the management album picker. A nonzero pageIndex appends the new albums to
 * albumList, while 0, or no earlier list, replaces it. The adapter, the load-more switch and the
 * empty tip are then refreshed. A failed first load shows an error tip and a failed later load
 * shows a toast. The refresh indicator stops in every case.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.AlbumListEntity;

class ChooseAlbumsManageListCallback
  implements ResultCallback
{
  final ChooseAlbumsManageActivity activity;
  final int pageIndex;

  ChooseAlbumsManageListCallback(ChooseAlbumsManageActivity paramChooseAlbumsManageActivity, int paramInt)
  {
    this.activity = paramChooseAlbumsManageActivity;
    this.pageIndex = paramInt;
  }

  @Override
  public void onCallback(Object paramObject)
  {
    // The loading layout is set to GONE no matter what the reply was.
    this.activity.loadingLayout.setVisibility(8);
    if ((paramObject instanceof AlbumListEntity))
    {
      AlbumListEntity localAlbumListEntity = (AlbumListEntity)paramObject;
      // pageIndex is the offset sent to loadPage, so any nonzero value means this reply belongs to
      // a load-more request.
      if ((this.pageIndex != 0) && (this.activity.albumList != null))
        this.activity.albumList.list.addAll(localAlbumListEntity.list);
      else
        this.activity.albumList = localAlbumListEntity;
      this.activity.adapter.setAlbums(this.activity.albumList.list);
      // Load-more is enabled from the newest page's hasNext flag.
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
