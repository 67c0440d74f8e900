/*
 * Handles a long press on a chat row by asking the fragment to show that chat's menu.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;

/**
 * A long press on a chat opens its delete / pin menu, except in delete mode.
 */
class ChatListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageFragment fragment;

    ChatListItemLongClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MessageChatEntity chat = (MessageChatEntity) parent.getItemAtPosition(position);
        // For a null item or in edit mode, returning false leaves the long press unconsumed.
        // Returning true marks it handled once the menu is shown.
        if (chat == null || fragment.chatAdapter.isEditMode()) {
            return false;
        }
        fragment.showChatMenu(chat);
        return true;
    }
}
