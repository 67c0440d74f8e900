/*
 * Main-thread handler that receives the list loaded by ChatLoadThread. It broadcasts
 * ACTION_CHAT_LOAD_OVER, hands the list to the fragment, hides the loading view and refreshes the
 * empty tip.
 */
package com.belsatra.weixiao21325.view.fragment.contacts;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;

import java.util.ArrayList;

class ChatHandler extends Handler {

    final ChatListFragment chatFragment;

    ChatHandler(ChatListFragment chatListFragment) {
        super();
        this.chatFragment = chatListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.msg_chat_load_chat_list: //加载对话结果
            	// The delayed message can arrive after the fragment has lost its activity; the
            	// broadcast manager needs one, so the result is dropped.
            	if (chatFragment.getActivity() == null) {
            		break;
            	}
            	Intent intent = new Intent(ChatListFragment.ACTION_CHAT_LOAD_OVER);
            	LocalBroadcastManager.getInstance(chatFragment.getActivity()).sendBroadcast(intent);
            	// updateChats runs before setEntities so that selection flags carried over in edit
            	// mode are already on the entities the adapter receives.
            	chatFragment.updateChats((ArrayList<MessageChatEntity>) msg.obj);
                chatFragment.chatAdapter.setEntities(chatFragment.chats);//对话结果
            	chatFragment.loadingLayout.setVisibility(View.GONE);
            	chatFragment.refreshEmptyState();
                break;
        }
        super.handleMessage(msg);
    }
}
