package com.belsatra.weixiao21325.view.fragment.growth;

import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;

/**
 * Deletes one chat off the main thread; a system entry (negative friend id) has its system
 * message cleared first. The deletion is broadcast as a chat change.
 */
class ChatItemRunnable implements Runnable {
    final MessageFragment fragment;
    final MessageChatEntity chat;

    ChatItemRunnable(MessageFragment fragment, MessageChatEntity chat) {
        this.fragment = fragment;
        this.chat = chat;
    }

    @Override
    public void run() {
        // A negative friend id marks a system entry; its positive value is the system message
        // type, e.g. friend -13 clears type 13.
        if (chat.friend < 0) {
            ChatMessageManager.getInstance().deleteSystemMessage((int) -chat.friend);
        }
        // Runs for every chat, system entries included, after their system message is gone.
        ChatMessageManager.getInstance().deleteMessage(chat);
    }
}
