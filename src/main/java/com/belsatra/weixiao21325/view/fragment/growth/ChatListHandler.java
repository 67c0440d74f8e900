/*
 * Takes two kinds of message for the message tab on the thread whose looper it was built on:
 * message 0 sets the tab up, and the chat-list message carries the stored chats that were read off
 * the main thread.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;

import java.util.ArrayList;

/**
 * Message tab handler: message 0 builds the tab the first time it is shown; a loaded chat list
 * (R.id.msg_chat_load_chat_list) is applied to the list.
 */
class ChatListHandler extends Handler {
    final MessageFragment fragment;

    ChatListHandler(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Order matters here: the list view and its adapter must exist before initViews and
        // setupContent use them, and the title bar is redrawn only after isNormalMode is cleared.
        if (msg.what == 0) {
            fragment.initChatListView();
            fragment.setupAdapter();
            fragment.initViews(fragment.contentView);
            fragment.setupContent();
            fragment.isNormalMode = false;
            fragment.refreshTitleBar();
        } else if (msg.what == R.id.msg_chat_load_chat_list && fragment.getActivity() != null) {
            LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent("ACTION_CHAT_LOAD_OVER"));
            fragment.updateChatList((ArrayList<MessageChatEntity>) msg.obj);
            fragment.chatAdapter.setEntities(fragment.chatList);
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.updateEmptyTips();
        }
        super.handleMessage(msg);
    }
}
