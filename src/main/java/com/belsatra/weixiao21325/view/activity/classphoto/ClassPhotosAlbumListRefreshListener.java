/*
 * Drives album loading from the albums list's pull gestures. Refresh loads from 0. Load-more uses
 * the number of loaded entries as the offset, minus one for school staff to leave out the
 * placeholder: a staff user with 11 entries asks from 10, and any other user with 11 asks from 11.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class ClassPhotosAlbumListRefreshListener
  implements XListView.XListViewListener
{
  final ClassPhotosActivity activity;

  ClassPhotosAlbumListRefreshListener(ClassPhotosActivity paramClassPhotosActivity)
  {
    this.activity = paramClassPhotosActivity;
  }

  @Override
  public void onLoadMore()
  {
    int i;
    if (this.activity.albumsEntity == null)
      i = 0;
    else
      i = this.activity.albumsEntity.list.size();
    // the first entry is a placeholder for staff, so it does not count as loaded
    int j = (SessionUtils.isSchoolStaff()) && (i > 0) ? i - 1 : i;
    this.activity.loadAlbums(j);
  }

  @Override
  public void onRefresh()
  {
    this.activity.loadAlbums(0);
  }
}
