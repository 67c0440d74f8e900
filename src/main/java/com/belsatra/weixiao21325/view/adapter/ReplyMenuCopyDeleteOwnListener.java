/*
 * Carries out the copy and delete menu for the user's own reply when moderator mode is on but the
 * user is not an admin.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.NewsReplyItemEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * 复制、删除回复内容
 *
 */
class ReplyMenuCopyDeleteOwnListener implements DialogInterface.OnClickListener {
	final ReplyListAdapter adapter;
	final String replyText;
	final NewsReplyItemEntity reply;

	ReplyMenuCopyDeleteOwnListener(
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
		// The dialog closes for any index; only 0 and 1 act, matching the two items showReplyMenu
		// shows.
		dialog.dismiss();
		switch (which) {
			case 0: // 复制
				BaseActivity.setClipboard(replyText);
				ToastUtils.showShort("已复制回复内容");
				adapter.dismissPopup();
				break;

			case 1: // 删除
				// deleteCallback must be set before this menu is used.
				adapter.deleteCallback.onCallback(reply.cid);
				adapter.dismissPopup();
				break;

			default:
				break;
		}
	}
}
