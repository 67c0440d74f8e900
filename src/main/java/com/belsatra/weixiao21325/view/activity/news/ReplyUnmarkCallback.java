/*
 * Clears the mark on the reply whose id arrives as obj; obj must be a Long, and null fails on
 * unboxing.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class ReplyUnmarkCallback implements ResultCallback {
    final NewsReplyActivity activity;

    ReplyUnmarkCallback(NewsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object obj) {
        activity.setReplyMarked((Long) obj, false);
    }
}
