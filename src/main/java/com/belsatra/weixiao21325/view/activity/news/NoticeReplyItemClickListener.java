/*
 * Handles taps on reply rows. A reply whose uid matches the session user opens a confirmation
 * dialog asking whether to delete it. Anyone else's reply becomes the send view's reply target.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.ForumsReplyEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class NoticeReplyItemClickListener implements AdapterView.OnItemClickListener {
    final NoticeDetailsActivity activity;

    NoticeReplyItemClickListener(NoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The row id, not the position, picks the adapter item; negative ids are ignored, and
        // ListView reports -1 for header and footer rows.
        int i = (int) paramLong;
        if (paramLong >= 0L) {
            ForumsReplyEntity localForumsReplyEntity = (ForumsReplyEntity) this.activity.replyAdapter.getItem(i);
            if (localForumsReplyEntity != null) {
                // own replies may be deleted, others are answered
                if (localForumsReplyEntity.uid == UserSession.getInstance().getUid()) {
                    DialogUtils.createMessageDialog(this.activity, "删除这条回复？", "删除", "取消", new NoticeReplyDeleteListener(this, localForumsReplyEntity)).show();
                } else {
                    // The panels are hidden only while replying is enabled, but the reply target
                    // is set in both cases.
                    if (this.activity.isReplyEnabled)
                        this.activity.sendView.hidePanels();
                    this.activity.sendView.setReplyTarget(localForumsReplyEntity);
                }
            }
        }
    }
}
