/*
 * Points the list adapter's shared reply bar at a post when tapped. It resets the reply target to
 * -1, an empty name and 0, then sets the post id. It opens and focuses the bar only if the bar is
 * not already visible.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;

class ReplyClickListener2 implements View.OnClickListener {
    final CircleListAdapter owner;
    final CircleItemEntity item;

    ReplyClickListener2(CircleListAdapter adapter, CircleItemEntity item) {
        this.owner = adapter;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        owner.replyView.setReplyTarget(-1L, "", 0L);
        owner.replyView.setFid(item.id);
        // A bar that is already visible keeps its current focus; only a hidden bar is shown and
        // focused.
        if (owner.replyView.getVisibility() != View.VISIBLE) {
            owner.replyView.showInputBar();
            owner.replyView.requestInputFocus();
        }
    }
}
