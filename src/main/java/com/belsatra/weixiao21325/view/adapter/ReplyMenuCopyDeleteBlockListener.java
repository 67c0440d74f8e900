/*
 * Carries out the admin menu for someone else's reply: copy, delete, and block or unblock, in the
 * item order showReplyMenu builds.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.NewsReplyItemEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * 复制、删除、屏蔽回复内容
 *
 */
class ReplyMenuCopyDeleteBlockListener implements DialogInterface.OnClickListener {
	final ReplyListAdapter adapter;
	final String replyText;
	final NewsReplyItemEntity reply;

	ReplyMenuCopyDeleteBlockListener(
			final ReplyListAdapter adapter,
			final String replyText,
			final NewsReplyItemEntity reply
	) {
		this.adapter = adapter;
		this.replyText = replyText;
		this.reply = reply;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog closes first; each action then closes the adapter's popup.
		dialog.dismiss();
		switch (which) {
			case 0: // 复制
				BaseActivity.setClipboard(replyText);
				ToastUtils.showShort("已复制回复内容");
				adapter.dismissPopup();
				break;

			case 1: // 删除
				// deleteCallback must be set; it receives the reply cid, and nothing is removed
				// from the list here.
				adapter.deleteCallback.onCallback(reply.cid);
				adapter.dismissPopup();
				break;

			case 2: // 屏蔽 / 取消屏蔽
				// blockCallback and unblockCallback must be set; only admins viewing others' replies reach this path.
				(reply.marked == 1 ? adapter.unblockCallback : adapter.blockCallback).onCallback(reply.cid);
				adapter.dismissPopup();
				break;

			default:
				break;
		}
	}
}
