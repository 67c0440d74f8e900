package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

/**
 * Confirms deleting a group: its chat messages are deleted (the button reports 12345); the chat
 * change broadcast then reloads the group rows.
 */
class DeleteGroupCallback implements DialogInterface.OnClickListener {
	final ExploreFragment2 fragment;
	final MessageChatEntity chat;

	DeleteGroupCallback(ExploreFragment2 fragment, MessageChatEntity chat) {
		this.fragment = fragment;
		this.chat = chat;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Only the first button deletes; the dialog closes whichever button was pressed.
		if (which == DialogUtils.FIRST_BUTTON_WHICH) {
			// Every message with this gid is deleted, not only this row's chat.
			ChatMessageManager.getInstance().deleteMessagesByGid(chat.gid);
		}
	}
}
