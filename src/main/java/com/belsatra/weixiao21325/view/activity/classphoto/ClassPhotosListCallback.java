/*
 * Applies one reply to the photos tab of the class photos screen. Load-more appends the posts and
 * takes the new hasNext; a first load replaces photosEntity. Errors are reported only while
 * tabIndex is 0, as a tip on a first load or a toast on later pages. Every reply stops the photos
 * refresh and clears the shared loading flag.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ClassPhotosListEntity;

class ClassPhotosListCallback
  implements ResultCallback
{
  final ClassPhotosActivity activity;
  final int pageIndex;

  ClassPhotosListCallback(ClassPhotosActivity paramClassPhotosActivity, int paramInt)
  {
    this.activity = paramClassPhotosActivity;
    this.pageIndex = paramInt;
  }

  @Override
  public void onCallback(Object paramObject)
  {
    this.activity.loadingLayout.setVisibility(8);
    if ((paramObject instanceof ClassPhotosListEntity))
    {
      ClassPhotosListEntity localClassPhotosListEntity = (ClassPhotosListEntity)paramObject;
      // A nonzero pageIndex with no earlier data falls through to replacement, like a first load.
      if ((this.pageIndex != 0) && (this.activity.photosEntity != null))
      {
        this.activity.photosEntity.hasNext = localClassPhotosListEntity.hasNext;
        this.activity.photosEntity.list.addAll(localClassPhotosListEntity.list);
      }
      else
      {
        this.activity.photosEntity = localClassPhotosListEntity;
      }
      this.activity.refreshPhotos();
    }
    else if (this.activity.tabIndex == 0)
    {
      if (this.pageIndex == 0)
        this.activity.showTipsView(this.activity.getString(R.string.network_or_server_error));
      else
        ToastUtils.showToast(R.string.network_or_server_error);
    }
    this.activity.stopPhotosRefresh();
    // Clearing loading here, even after failures, lets the tab switcher accept taps again.
    this.activity.loading = false;
  }
}
