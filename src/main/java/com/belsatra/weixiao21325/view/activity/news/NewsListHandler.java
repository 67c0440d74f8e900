/*
 * Drives the tips banner of NewsListActivity from numbered messages. Message 6 shows the label, 3
 * advances tipsState, 4 hides the tips, and 5 removes the layout at once.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NewsListHandler extends Handler {
  final NewsListActivity activity;

  NewsListHandler(NewsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void dispatchMessage(Message msg) {
    if (msg.what == 6) {
      activity.tipsLabel.setVisibility(View.VISIBLE);
    } else if (msg.what == 3) {
      if (activity.tipsState == 0) {
        activity.tipsState = 1;
      } else if (activity.tipsState == 2) {
        // From state 2 the handler also queues message 4, so hideTips runs after the move to state
        // 1; in states 1 and 3, message 3 does nothing.
        activity.tipsState = 1;
        activity.handler.sendEmptyMessage(4);
      }
    } else if (msg.what == 4) {
      activity.hideTips();
    } else if (msg.what == 5) {
      activity.tipsState = 3;
      activity.tipsLayout.setVisibility(View.GONE);
    }
  }
}
