/*
 * Passes each callback result, of any type and unchecked, on to
 * NewsReplyActivity.handleSendResult.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class NewsReplyCallback implements ResultCallback {
    final NewsReplyActivity activity;

    NewsReplyCallback(NewsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object obj) {
        activity.handleSendResult(obj);
    }
}
