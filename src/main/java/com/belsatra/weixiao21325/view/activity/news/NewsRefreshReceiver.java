/*
 * Reloads the news list from offset 0 for the current newsType whenever a broadcast reaches it;
 * the intent's action and extras are not checked.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewsRefreshReceiver extends BroadcastReceiver {
  final NewsListActivity activity;

  NewsRefreshReceiver(NewsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    NewsListActivity.loadNewsList(activity, 0, activity.newsType);
  }
}
