/*
 * Returns the tapped album to the caller of the album picker as aid and title extras with
 * RESULT_OK, then finishes the picker.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.AlbumEntity;

class ChooseAlbumsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChooseAlbumsActivity activity;

  ChooseAlbumsItemClickListener(ChooseAlbumsActivity paramChooseAlbumsActivity)
  {
    this.activity = paramChooseAlbumsActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // albumList.list is indexed by the row id, not the view position, so the adapter's item ids
    // must equal indexes in that list.
    AlbumEntity localAlbumEntity = (AlbumEntity)this.activity.albumList.list.get((int)paramLong);
    Intent localIntent = new Intent();
    localIntent.putExtra("aid", localAlbumEntity.id);
    localIntent.putExtra("title", localAlbumEntity.title);
    this.activity.setResult(-1, localIntent);
    this.activity.finish();
  }
}
