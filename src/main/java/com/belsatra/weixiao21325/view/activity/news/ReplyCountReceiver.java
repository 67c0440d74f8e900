/*
 * Refreshes the reply count of NewsDetailActivity when a broadcast with action
 * "ACTION_REPLY_COUNT_CHANGED" arrives; broadcasts with any other action, or with none, are
 * ignored.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReplyCountReceiver extends BroadcastReceiver {
  final NewsDetailActivity activity;

  ReplyCountReceiver(NewsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("ACTION_REPLY_COUNT_CHANGED".equals(action)) {
      // 修改总回复数量
      activity.updateReplyCount();
    }
  }
}
