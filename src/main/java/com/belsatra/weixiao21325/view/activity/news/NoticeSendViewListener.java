/*
 * Keeps NoticeDetailsActivity's isReplyEnabled in step with the send view;
 * NoticeReplyItemClickListener checks it before hiding the panels.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.view.customview.SendView;

class NoticeSendViewListener implements SendView.ReplyListener {
    final NoticeDetailsActivity activity;

    NoticeSendViewListener(NoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setReplyEnabled(boolean enabled) {
        this.activity.isReplyEnabled = enabled;
    }
}
