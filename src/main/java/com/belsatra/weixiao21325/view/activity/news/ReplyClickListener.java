/*
 * Opens NewsReplyActivity for the news item shown in NewsDetailActivity, passing its id as "nid"
 * together with the sid and the fromOtherSchool flag.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.Intent;
import android.view.View;

class ReplyClickListener implements View.OnClickListener {
  final NewsDetailActivity activity;

  ReplyClickListener(NewsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View arg0) {
    Intent intent = new Intent(activity, NewsReplyActivity.class);
    // 在回复页面
    intent.putExtra("nid", activity.newsId);
    intent.putExtra("sid", activity.sid);
    intent.putExtra("fromOtherSchool", activity.fromOtherSchool);
    activity.startActivity(intent);
  }
}
