/*
 * Listener for the two buttons on the chat list's delete bar. It reads and writes the fragment's
 * package-private views and adapter directly.
 */
package com.belsatra.weixiao21325.view.fragment.contacts;

import android.view.View;

import com.belsatra.weixiao21325.R;

class ChatClickListener implements View.OnClickListener {

	final ChatListFragment chatFragment;

    ChatClickListener(ChatListFragment chatFragment) {
    	this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
    	int id = v.getId();
    	if (id == R.id.tv_select_all) {
    		// The button is flipped first and its new state is then read back, so the adapter's
    		// rows and the delete button's enabled state both follow the toggled value.
    		chatFragment.selectAllButton.setSelected(!chatFragment.selectAllButton.isSelected());
    		chatFragment.chatAdapter.setAllSelected(chatFragment.selectAllButton.isSelected());

    		chatFragment.deleteButton.setEnabled(chatFragment.chatAdapter.hasSelection());
    	} else if (id == R.id.tv_delete) {
    		chatFragment.deleteSelectedChats();
    	}
    }

}
