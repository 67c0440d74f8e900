/*
 * Maps the XListView's pull-to-refresh and load-more gestures to loadNewsList calls with the
 * current newsType.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class NewsListRefreshListener implements XListView.XListViewListener {
  final NewsListActivity activity;

  NewsListRefreshListener(NewsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    // 刷新
    NewsListActivity.loadNewsList(activity, 0, activity.newsType);
  }

  @Override
  public void onLoadMore() {
    // 加载
    int start = activity.newsList != null && activity.newsList.getList() != null? activity.newsList.getList().size() : 0;
    NewsListActivity.loadNewsList(activity, start, activity.newsType);

  }
}
