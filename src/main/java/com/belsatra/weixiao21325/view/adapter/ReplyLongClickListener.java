/*
 * Handles a long press on a reply and picks the menu by author. If the reply's uid equals the
 * signed-in user's uid, a two-entry list opens and ReplyLongPressMenuListener handles it. For any
 * other author, a one-entry list opens and ReplyCopyMenuListener handles it. Both receive this
 * listener, so they can read its adapter, reply, reply list and index. Returning true consumes the
 * press.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.CircleReplyEntity;
import com.belsatra.weixiao21325.model.jentity.CircleReplyListEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class ReplyLongClickListener implements View.OnLongClickListener {
    final CircleListAdapter adapter;
    final CircleReplyEntity reply;
    final CircleReplyListEntity replyList;
    final int index;

    ReplyLongClickListener(CircleListAdapter adapter, CircleReplyEntity reply, CircleReplyListEntity replyList, int index) {
        this.adapter = adapter;
        this.reply = reply;
        this.replyList = replyList;
        this.index = index;
    }

    @Override
    public boolean onLongClick(View v) {
        if (reply.uid == UserSession.getInstance().getUid()) {
            DialogUtils.createListDialog(new String[]{"复制", "删除"}, adapter.context, new ReplyLongPressMenuListener(this)).show();
        } else {
            DialogUtils.createListDialog(new String[]{"复制"}, adapter.context, new ReplyCopyMenuListener(this)).show();
        }
        return true;
    }
}
