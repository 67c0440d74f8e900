/*
 * Handles the copy-only menu that ReplyListAdapter shows for someone else's reply when moderator
 * mode is off.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * 复制回复内容
 *
 */
class ReplyCopyDialogListener implements DialogInterface.OnClickListener {
	final ReplyListAdapter adapter;
	final String replyText;

	ReplyCopyDialogListener(final ReplyListAdapter adapter, final String replyText) {
		this.adapter = adapter;
		this.replyText = replyText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog closes before the choice is acted on; any index other than 0 only closes it.
		dialog.dismiss();
		switch (which) {
			case 0: // 复制
				BaseActivity.setClipboard(replyText);
				ToastUtils.showShort("已复制回复内容");
				adapter.dismissPopup();
				break;

			default:
				break;
		}
	}
}
