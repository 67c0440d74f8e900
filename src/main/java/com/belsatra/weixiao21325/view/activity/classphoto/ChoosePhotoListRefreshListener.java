/*
 * Turns the photo picker's pull gestures into loadPage calls. Refresh uses offset 0. Load-more
 * uses the total number of photos across all loaded date groups, not the number of groups, and
 * skips groups whose list is null. For example, groups of 3 and 5 photos give offset 8.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class ChoosePhotoListRefreshListener
  implements XListView.XListViewListener
{
  final ChoosePhotoActivity activity;

  ChoosePhotoListRefreshListener(ChoosePhotoActivity paramChoosePhotoActivity)
  {
    this.activity = paramChoosePhotoActivity;
  }

  @Override
  public void onLoadMore()
  {
    // Stays 0 when nothing is loaded, so load-more then behaves like a refresh.
    int i = 0;
    if ((this.activity.albumData != null) && (this.activity.albumData.data != null) && (this.activity.albumData.data.list != null))
    {
      int j = this.activity.albumData.data.list.size();
      // count the photos of all loaded date groups
      for (int k = 0; k < j; k++)
      {
        if (this.activity.albumData.data.list.get(k).list != null)
          i += this.activity.albumData.data.list.get(k).list.size();
      }
    }
    this.activity.loadPage(i);
  }

  @Override
  public void onRefresh()
  {
    this.activity.loadPage(0);
  }
}
