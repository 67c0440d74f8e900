/*
 * Handles a tap in the chat tab's popup menu. The menu is closed first, whatever was tapped; then
 * position 0 opens the contacts screen and position 1 puts the fragment into delete mode.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.view.activity.contacts.ContactsActivity;

/**
 * The chat menu: "发起群聊" opens the contacts to pick the members, "聊天管理" enters delete mode.
 */
class ChatHeaderItemListener implements AdapterView.OnItemClickListener {
    final MessageFragment fragment;

    ChatHeaderItemListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.popupMenu.dismiss();
        if (position == 0) {
            fragment.startActivity(new Intent(fragment.getActivity(), ContactsActivity.class));
        } else if (position == 1) {
            // The flag is set before refreshTitleBar so the title bar redraws for delete mode. The
            // local ACTION_DELETE_CHATS broadcast then tells receivers in this process that chats
            // are about to be picked.
            fragment.deleteMode = true;
            fragment.refreshTitleBar();
            LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent("ACTION_DELETE_CHATS"));
        }
    }
}
