/*
 * Opens the reply menu on a long press; returning false leaves the event unconsumed, so the row's
 * tap listener can also fire.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.NewsReplyItemEntity;

class ReplyLongClickListener3 implements View.OnLongClickListener {
	final ReplyListAdapter adapter;
	final NewsReplyItemEntity reply;

	ReplyLongClickListener3(final ReplyListAdapter adapter, final NewsReplyItemEntity reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.showReplyMenu(reply);
		return false;
	}
}
