/*
 * Moves the photos selected in the management picker (the activity's pids) into the tapped album
 * through PhotoController. AlbumMoveCallback, which is given this listener so it can reach the
 * activity, handles the reply.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.controller.feature.PhotoController;
import com.belsatra.weixiao21325.model.jentity.AlbumEntity;

class ChooseAlbumsManageItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChooseAlbumsManageActivity activity;

  ChooseAlbumsManageItemClickListener(ChooseAlbumsManageActivity paramChooseAlbumsManageActivity)
  {
    this.activity = paramChooseAlbumsManageActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Indexes albumList.list by row id, so the adapter's ids must match indexes in that list.
    AlbumEntity localAlbumEntity = (AlbumEntity)this.activity.albumList.list.get((int)paramLong);
    PhotoController.getInstance().move(this.activity.classId, localAlbumEntity.id, this.activity.pids, new AlbumMoveCallback(this));
  }
}
