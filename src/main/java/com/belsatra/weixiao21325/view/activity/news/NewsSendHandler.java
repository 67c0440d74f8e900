/*
 * For any message, it reads the form fields and the session's recipients and anonymity flag from
 * NewsSendActivity, sends them through newsApi, and hands the reply to NewsSendResultCallback.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.os.Handler;
import android.os.Message;

class NewsSendHandler extends Handler {
    final NewsSendActivity activity;

    NewsSendHandler(NewsSendActivity paramNewsSendActivity) {
        this.activity = paramNewsSendActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        // The session's boolean becomes 1 or 0, the form the API call takes, and is kept on the
        // activity.
        this.activity.isAnonymous = this.activity.session.isAnonymous() ? 1 : 0;
        this.activity.newsApi.sendNews(this.activity.targetId, this.activity.subject, this.activity.attachments, this.activity.session.getSelectedIds(), this.activity.session.getSelectedNames(), this.activity.content, this.activity.isAnonymous, new NewsSendResultCallback(this));
    }
}
