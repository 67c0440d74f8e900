/*
 * Opens NewsSendActivity from the news list, passing only the list's title as an extra.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.Intent;
import android.view.View;

class SendNewsClickListener implements View.OnClickListener {
  final NewsListActivity activity;

  SendNewsClickListener(NewsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View arg0) {
    Intent intent = new Intent(activity, NewsSendActivity.class);
    // 在发送通知页面
    intent.putExtra("title", activity.title);
    activity.startActivity(intent);
  }
}
