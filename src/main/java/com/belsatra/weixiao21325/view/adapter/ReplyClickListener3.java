/*
 * Handles a tap on a reply row by pointing the shared SendView at that reply, so the next message
 * answers it.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.NewsReplyItemEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

class ReplyClickListener3 implements View.OnClickListener {
	final ReplyListAdapter adapter;
	final int position;
	final NewsReplyItemEntity reply;

	ReplyClickListener3(
			final ReplyListAdapter adapter,
			final int position,
			final NewsReplyItemEntity reply
	) {
		this.adapter = adapter;
		this.position = position;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored for a negative position, a null reply, the user's own reply, or when
		// SessionUtils reports no permission.
		if (position < 0 || reply == null || UserSession.getInstance().getUid() == reply.uid || !SessionUtils.isPermissionGranted()) return;

		// In reply mode the input is reset before it targets the new reply.
		if (adapter.replyMode) {
			adapter.replyInput.resetReply();
			adapter.replyInput.replyTo(reply);
		} else {
			adapter.replyInput.replyTo(reply);
		}
	}
}
