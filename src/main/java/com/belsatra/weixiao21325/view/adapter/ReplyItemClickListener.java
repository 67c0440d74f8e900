/*
 * Handles a tap on a reply's message text. The current user's own reply gets a copy or delete menu
 * handled by ReplyMenuListener; anyone else's reply becomes the send bar's reply target.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.CircleReplyEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

class ReplyItemClickListener implements View.OnClickListener {
    final CircleDetailAdapter adapter;
    final CircleReplyEntity reply;
    final int position;

    ReplyItemClickListener(CircleDetailAdapter adapter, CircleReplyEntity reply, int position) {
        this.adapter = adapter;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Ownership is decided by comparing the reply's uid with the logged-in user id from
        // UserSession.
        if (reply.uid == UserSession.getInstance().getUserId()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setItems(new CharSequence[]{"复制", "删除"}, new ReplyMenuListener(this));
            builder.show();
        } else {
            // A reply already in progress is cleared first so the new target replaces it;
            // ReplyWatcher keeps replying current.
            if (adapter.replying) {
                adapter.sendView.clearReply();
            }
            // Passes uid, name and pid in that order.
            adapter.sendView.setReplyTarget(reply.uid, reply.name, reply.pid);
        }
    }
}
