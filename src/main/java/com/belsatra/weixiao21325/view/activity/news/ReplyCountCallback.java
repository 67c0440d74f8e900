/*
 * Turns a reply count received as a String into a number capped at 999, so "1500" becomes 999, and
 * passes it to NewsDetailActivity.setReplyCount; results of other types are ignored.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class ReplyCountCallback implements ResultCallback {
  final NewsDetailActivity activity;

  ReplyCountCallback(NewsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCallback(Object object) {
    // 回复总数量
    if (object instanceof String) {
      int repliesNum = Integer.valueOf((String)object);
      if (repliesNum > 999) {
        repliesNum = 999;
      }
      NewsDetailActivity.setReplyCount(activity, repliesNum);
    }
  }
}
