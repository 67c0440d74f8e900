/*
 * Copies each shown or hidden notification from the SendView into the adapter's replyBoxShown
 * flag.
 */
package com.belsatra.weixiao21325.view.adapter;

import com.belsatra.weixiao21325.view.customview.SendView;

class ReplyStateListener implements SendView.ReplyListener {
	final CircleListAdapter adapter;
	
	ReplyStateListener(CircleListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onReplyBoxShown(boolean shown) {
		adapter.replyBoxShown = shown;
	}
	
}
