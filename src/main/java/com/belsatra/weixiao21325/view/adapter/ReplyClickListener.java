/*
 * Handles a tap on one reply under a post. If the signed-in user wrote the reply, the reply box is
 * hidden and a two-item menu opens. ReplyMenuDialogListener handles that menu and reads this
 * listener's reply, list and index. Otherwise the adapter's reply box is reset and aimed at the
 * reply's author and pid under post fid, then shown with input focus if it was hidden.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.CircleReplyEntity;
import com.belsatra.weixiao21325.model.jentity.CircleReplyListEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

class ReplyClickListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final CircleReplyEntity reply;
    final CircleReplyListEntity replyList;
    final int index;
    final long fid;

    ReplyClickListener(CircleListAdapter adapter, CircleReplyEntity reply, CircleReplyListEntity replyList, int index, long fid) {
        this.adapter = adapter;
        this.reply = reply;
        this.replyList = replyList;
        this.index = index;
        this.fid = fid;
    }

    @Override
    public void onClick(View view) {
        if (reply.uid == UserSession.getInstance().getUid()) {
            adapter.replyView.hide();
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setItems(new CharSequence[]{"复制", "删除"}, new ReplyMenuDialogListener(this));
            builder.show();
        } else {
            if (adapter.replyBoxShown) {
                adapter.replyView.reset();
            }
            adapter.replyView.reset();
            adapter.replyView.setReplyTarget(reply.uid, reply.name, reply.pid);
            adapter.replyView.setFid(fid);
            // When the box is already visible, only its target and fid change, and show and
            // requestInput are not called again.
            if (adapter.replyView.getVisibility() != View.VISIBLE) {
                adapter.replyView.show();
                adapter.replyView.requestInput();
            }
        }
    }
}
