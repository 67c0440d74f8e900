package com.belsatra.weixiao21325.view.fragment.growth;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;

/**
 * Reads the stored chats off the main thread and hands them to the message tab's handler.
 */
class LoadChatListRunnable implements Runnable {
    final MessageFragment fragment;

    LoadChatListRunnable(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // getAllMessages runs on this thread; only its result crosses to the handler, under
        // R.id.msg_chat_load_chat_list.
        fragment.handler.sendMessage(fragment.handler.obtainMessage(R.id.msg_chat_load_chat_list,
                ChatMessageManager.getInstance().getAllMessages()));
    }
}
