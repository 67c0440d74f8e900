/*
 * Applies one reply to the album screen's photos, which are grouped by dateline. On load-more the
 * page is appended, first joining its leading group onto the last loaded group when both have the
 * same dateline; on a first load the data is replaced. A ResultEntity reply opens a dialog
 * reporting the album as deleted, and other replies show a toast. Afterwards the add-photos button
 * is shown only for a loaded album that lists nothing and has no more pages.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.app.Dialog;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ClassPhotoAlbumEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class ClassPhotoAlbumLoadCallback
  implements ResultCallback
{
  final ClassPhotoAlbumActivity activity;
  final int pageIndex;

  ClassPhotoAlbumLoadCallback(ClassPhotoAlbumActivity paramClassPhotoAlbumActivity, int paramInt)
  {
    this.activity = paramClassPhotoAlbumActivity;
    this.pageIndex = paramInt;
  }

  @Override
  public void onCallback(Object paramObject)
  {
    this.activity.loadingLayout.setVisibility(8);
    if ((paramObject instanceof ClassPhotoAlbumEntity))
    {
      ClassPhotoAlbumEntity localClassPhotoAlbumEntity = (ClassPhotoAlbumEntity)paramObject;
      if ((this.pageIndex != 0) && (this.activity.albumEntity != null))
      {
        this.activity.albumEntity.data.hasNext = localClassPhotoAlbumEntity.data.hasNext;
        // Example: loaded groups end with date D holding 4 photos and the new page starts with D
        // holding 2. D then holds 6 photos, and the rest of the page is appended after it.
        int i = this.activity.albumEntity.data.list.size();
        // merge the first date group of the new page into the last one when both share the same date
        if ((i > 0) && (this.activity.albumEntity.data.list.get(i - 1).list != null) && (this.activity.albumEntity.data.list.get(i - 1).list.size() > 0) && (localClassPhotoAlbumEntity.data.list.size() > 0) && (localClassPhotoAlbumEntity.data.list.get(0).list.size() > 0) && (this.activity.albumEntity.data.list.get(i - 1).dateline.equals(localClassPhotoAlbumEntity.data.list.get(0).dateline)))
        {
          this.activity.albumEntity.data.list.get(i - 1).list.addAll(localClassPhotoAlbumEntity.data.list.get(0).list);
          // Dropping the merged group before addAll keeps its photos from appearing twice.
          localClassPhotoAlbumEntity.data.list.remove(0);
        }
        this.activity.albumEntity.data.list.addAll(localClassPhotoAlbumEntity.data.list);
      }
      else
      {
        this.activity.albumEntity = localClassPhotoAlbumEntity;
      }
      this.activity.refreshAdapter();
    }
    else if ((paramObject instanceof ResultEntity))
    {
      Dialog localDialog = DialogUtils.createMessageDialog(this.activity, "该相册被删除", "确定", null, new AlbumDeletedDialogListener(this));
      // Outside touches do not close the dialog; its first button dismisses it and finishes the
      // activity.
      localDialog.setCanceledOnTouchOutside(false);
      localDialog.show();
    }
    else
    {
      ToastUtils.showToast(R.string.network_or_server_error);
    }
    // No entity hides the button, and so do listed items or pending pages. Only a loaded, empty,
    // final album makes it VISIBLE (0 rather than GONE, 8).
    if (this.activity.albumEntity == null)
      this.activity.addPhotosButton.setVisibility(8);
    else if (((this.activity.adapter != null) && (this.activity.adapter.getCount() != 0)) || (this.activity.albumEntity.data.hasNext))
      this.activity.addPhotosButton.setVisibility(8);
    else
      this.activity.addPhotosButton.setVisibility(0);
    this.activity.stopRefresh();
  }
}
