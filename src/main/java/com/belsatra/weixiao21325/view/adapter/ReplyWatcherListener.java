/*
 * Keeps ReplyListAdapter.replyMode equal to the SendView's reply state, which decides whether a
 * row tap resets the input first.
 */
package com.belsatra.weixiao21325.view.adapter;

import com.belsatra.weixiao21325.view.customview.SendView;

/**
 * 回复状态的listener
 *
 */
class ReplyWatcherListener implements SendView.ReplyListener {
	final ReplyListAdapter adapter;

	ReplyWatcherListener(final ReplyListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onReplyStateChanged(boolean isReply) {
		adapter.replyMode = isReply;
	}
}
