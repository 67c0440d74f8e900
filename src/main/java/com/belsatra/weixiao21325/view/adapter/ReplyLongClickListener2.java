/*
 * Opens a menu on a long press of a reply row. The current user's own reply gets copy and delete,
 * handled by ReplyLongMenuListener; other replies get copy only, handled by ReplyCopyListener.
 * Both menu listeners read this object's reply, adapter and position.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.CircleReplyEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class ReplyLongClickListener2 implements View.OnLongClickListener {
    final CircleDetailAdapter adapter;
    final CircleReplyEntity reply;
    final int position;
    ReplyLongClickListener2(CircleDetailAdapter adapter, CircleReplyEntity reply, int position) {
        this.adapter = adapter;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (reply.uid == UserSession.getInstance().getUserId()) {
            DialogUtils.createListDialog(new String[]{"复制", "删除"}, adapter.context, new ReplyLongMenuListener(this)).show();
        } else {
            DialogUtils.createListDialog(new String[]{"复制"}, adapter.context, new ReplyCopyListener(this)).show();
        }
        // Returning true consumes the long press, so the row's ordinary click does not also fire.
        return true;
    }
}
