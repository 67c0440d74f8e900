/*
 * Runnable that deletes one chat through ChatMessageManager; ChatListFragment.deleteChat runs it
 * on its own thread.
 */
package com.belsatra.weixiao21325.view.fragment.contacts;

import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;

class ChatDeleteTask implements Runnable {

    final ChatListFragment chatFragment;
    final MessageChatEntity chatEntity;

    ChatDeleteTask(ChatListFragment chatFragment, MessageChatEntity chatEntity) {
        this.chatFragment = chatFragment;
        this.chatEntity = chatEntity;
    }

    @Override
    public void run() {
        // A negative friend id also clears that id's system messages, e.g. friend -13 calls
        // deleteSystemMessage(13). The chat itself is deleted either way.
        if (chatEntity.friend < 0) {
            ChatMessageManager.getInstance().deleteSystemMessage((int) -chatEntity.friend);
        }
        ChatMessageManager.getInstance().deleteMessage(chatEntity);
    }
}
