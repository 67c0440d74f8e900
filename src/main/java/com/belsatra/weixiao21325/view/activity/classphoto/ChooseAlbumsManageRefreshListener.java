/*
 * Maps the management list's pull gestures to loadPage. Refresh asks for offset 0. Load-more asks
 * for the adapter's item count, so 15 albums shown gives offset 15.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class ChooseAlbumsManageRefreshListener
  implements XListView.XListViewListener
{
  final ChooseAlbumsManageActivity activity;

  ChooseAlbumsManageRefreshListener(ChooseAlbumsManageActivity paramChooseAlbumsManageActivity)
  {
    this.activity = paramChooseAlbumsManageActivity;
  }

  @Override
  public void onLoadMore()
  {
    this.activity.loadPage(this.activity.adapter.getCount());
  }

  @Override
  public void onRefresh()
  {
    this.activity.loadPage(0);
  }
}
