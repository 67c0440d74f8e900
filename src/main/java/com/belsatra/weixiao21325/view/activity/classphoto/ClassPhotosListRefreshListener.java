/*
 * Drives photo-post loading from the photos list's pull gestures. Refresh asks for offset 0.
 * Load-more asks for the adapter's item count, and a missing adapter counts as 0.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class ClassPhotosListRefreshListener
  implements XListView.XListViewListener
{
  final ClassPhotosActivity activity;

  ClassPhotosListRefreshListener(ClassPhotosActivity paramClassPhotosActivity)
  {
    this.activity = paramClassPhotosActivity;
  }

  @Override
  public void onLoadMore()
  {
    int i = this.activity.photosAdapter == null ? 0 : this.activity.photosAdapter.getCount();
    this.activity.loadPhotos(i);
  }

  @Override
  public void onRefresh()
  {
    this.activity.loadPhotos(0);
  }
}
