/*
 * Maps the picker list's pull gestures to loadPage. Pull-down reloads from offset 0. Load-more
 * passes the adapter's current item count as the offset, so a list showing 20 albums asks for
 * albums starting at 20.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class ChooseAlbumsListRefreshListener
  implements XListView.XListViewListener
{
  final ChooseAlbumsActivity activity;

  ChooseAlbumsListRefreshListener(ChooseAlbumsActivity paramChooseAlbumsActivity)
  {
    this.activity = paramChooseAlbumsActivity;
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
