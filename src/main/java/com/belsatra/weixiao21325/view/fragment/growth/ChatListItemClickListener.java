/*
 * Routes a tap on a chat row. A null item does nothing. In edit mode the tap only toggles the
 * chat's selection and syncs the delete bar. Otherwise an unread mention is cleared and stored,
 * and the chat opens in one of three ways, chosen by its group id and friend id.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.controller.feature.UserProfileCacheController;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;
import com.belsatra.weixiao21325.view.activity.bureauchatnotify.BureauExaminMessageActivity;
import com.belsatra.weixiao21325.view.activity.bureauchatnotify.BureauNewsNotifyListActivity;
import com.belsatra.weixiao21325.view.activity.contacts.MessageActivity;
import com.belsatra.weixiao21325.view.activity.me.SystemMessageActivity;
import com.belsatra.weixiao21325.view.fragment.contacts.ChatListFragment;

/**
 * A tap on a chat: in delete mode it toggles the chat's selection; otherwise it opens the chat
 * (friends -11, -12 and -13 are the bureau, bureau news and system message entries).
 */
class ChatListItemClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment fragment;

    ChatListItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageChatEntity chat = (MessageChatEntity) parent.getItemAtPosition(position);
        if (chat == null) {
            return;
        }
        // Returning here means that in edit mode no screen opens and the mention flag is left as
        // it is.
        if (fragment.chatAdapter.isEditMode()) {
            chat.selected = !chat.selected;
            fragment.chatAdapter.notifyDataSetChanged();
            // Select-all is lit only when the adapter reports every chat selected, and delete is
            // enabled only while the adapter reports a selection.
            fragment.selectAllButton.setSelected(fragment.chatAdapter.isAllSelected());
            fragment.deleteButton.setEnabled(fragment.chatAdapter.hasSelection());
            return;
        }
        // The cleared atMe is saved through the manager and the list is redrawn before the chat
        // opens, so the mention mark does not outlast the tap.
        if (chat.atMe == 1) {
            chat.atMe = 0;
            ChatMessageManager.getInstance().updateMessage(chat);
            fragment.chatAdapter.notifyDataSetChanged();
        }
        Intent intent;
        // A non-zero gid takes priority over the friend id, and the group chat opens with its gid,
        // cid and position.
        if (chat.gid != 0) {
            intent = new Intent(fragment.getActivity(), MessageActivity.class);
            intent.putExtra("gid", chat.gid);
            intent.putExtra("cid", chat.cid);
            intent.putExtra("position", chat.position);
        } else if (chat.friend == -11L || chat.friend == -12L || chat.friend == -13L) {
            Class<?> screen = chat.friend == -11L ? BureauExaminMessageActivity.class
                    : chat.friend == -12L ? BureauNewsNotifyListActivity.class : SystemMessageActivity.class;
            intent = new Intent(fragment.getActivity(), screen);
            intent.putExtra("type", -chat.friend);
            intent.putExtra("title", UserProfileCacheController.getInstance().getProfile(chat.friend, chat.gid, chat.sid).name);
            ChatMessageManager.getInstance().deleteSystemMessage((int) -chat.friend);
        } else {
            // Any other friend id opens a one-to-one chat keyed by the friend's user id and its
            // sid.
            intent = new Intent(fragment.getActivity(), MessageActivity.class);
            intent.putExtra(ChatListFragment.EXTRA_USER_ID, chat.friend);
            intent.putExtra("sid", chat.sid);
        }
        fragment.startActivity(intent);
    }
}
