/*
 * Stores the string array from the attachment step on NewsSendActivity, then posts message 0;
 * NewsSendHandler reads attachments when it submits, so the array is set before posting.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class NewsSendStringsCallback implements ResultCallback {
    final NewsSendActivity activity;

    NewsSendStringsCallback(NewsSendActivity paramNewsSendActivity) {
        this.activity = paramNewsSendActivity;
    }

    @Override
    public void onCallback(Object paramObject) {
        this.activity.attachments = ((String[]) paramObject);
        this.activity.handler.sendEmptyMessage(0);
    }
}
