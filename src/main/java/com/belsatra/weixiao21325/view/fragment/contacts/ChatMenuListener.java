/*
 * Handles the long-press menu for one chat: item 0 deletes it on a background thread, and item 1
 * pins or unpins it.
 */
package com.belsatra.weixiao21325.view.fragment.contacts;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;

class ChatMenuListener implements DialogInterface.OnClickListener {

    final ChatListFragment chatFragment;
    final MessageChatEntity chatEntity;

    ChatMenuListener(ChatListFragment chatFragment, MessageChatEntity chatEntity) {
        this.chatFragment = chatFragment;
        this.chatEntity = chatEntity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog closes for any choice; indexes other than 0 and 1 do nothing.
		dialog.dismiss();
		switch (which) {
		case 0:
			chatFragment.deleteChat(chatEntity);
	        break;
		case 1:
			chatFragment.toggleTop(chatEntity);
	        break;
		}
	}
}
