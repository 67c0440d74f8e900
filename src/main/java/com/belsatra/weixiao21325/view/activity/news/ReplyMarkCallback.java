/*
 * Marks the reply whose id arrives as obj; obj must be a Long, and null fails on unboxing.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class ReplyMarkCallback implements ResultCallback {
    final NewsReplyActivity activity;

    ReplyMarkCallback(NewsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object obj) {
        activity.setReplyMarked((Long) obj, true);
    }
}
