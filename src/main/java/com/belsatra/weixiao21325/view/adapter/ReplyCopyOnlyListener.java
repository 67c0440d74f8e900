/*
 * Handles the copy-only menu that ReplyListAdapter shows, in moderator mode, to a non-admin
 * viewing someone else's reply.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * 复制回复内容
 *
 */
class ReplyCopyOnlyListener implements DialogInterface.OnClickListener {
	final ReplyListAdapter adapter;
	final String replyText;

	ReplyCopyOnlyListener(final ReplyListAdapter adapter, final String replyText) {
		this.adapter = adapter;
		this.replyText = replyText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
			case 0: // 复制
				// Copies the text that showReplyMenu took from StringUtils.getMessageBody, then
				// confirms with a short toast.
				BaseActivity.setClipboard(replyText);
				ToastUtils.showShort("已复制回复内容");
				adapter.dismissPopup();
				break;

			default:
				break;
		}
	}
}
