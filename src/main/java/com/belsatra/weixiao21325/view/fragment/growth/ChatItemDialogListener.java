/*
 * Handles a choice in one chat's dialog menu, acting on the chat fixed at construction: choice 0
 * passes it to the fragment's refreshChat, and choice 1 passes it to toggleChatTop.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;

/**
 * The chat menu: item 0 deletes the chat, item 1 pins or unpins it.
 */
class ChatItemDialogListener implements DialogInterface.OnClickListener {
    final MessageFragment fragment;
    final MessageChatEntity chat;

    ChatItemDialogListener(MessageFragment fragment, MessageChatEntity chat) {
        this.fragment = fragment;
        this.chat = chat;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it closes for either choice and also for any other
        // button index, which does nothing else.
        dialog.dismiss();
        if (which == 0) {
            fragment.refreshChat(chat);
        } else if (which == 1) {
            fragment.toggleChatTop(chat);
        }
    }
}
