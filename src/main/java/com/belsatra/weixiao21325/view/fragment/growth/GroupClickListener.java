/*
 * Opens the group chat for one row, using the adapter index that was fixed when the listener was
 * made.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;
import com.belsatra.weixiao21325.view.activity.contacts.MessageActivity;

/**
 * A tap on a group row under the explore modules opens that group's chat.
 */
class GroupClickListener implements View.OnClickListener {
	final ExploreFragment2 fragment;
	final int index;

	GroupClickListener(ExploreFragment2 fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// The item is read at tap time, so the row opens whatever chat the adapter holds at that
		// index then. The extras are the same gid, cid and position that the chat list sends for a
		// group chat.
		MessageChatEntity chat = (MessageChatEntity) fragment.groupAdapter.getItem(index);
		Intent intent = new Intent(fragment.getActivity(), MessageActivity.class);
		intent.putExtra("gid", chat.gid);
		intent.putExtra("cid", chat.cid);
		intent.putExtra("position", chat.position);
		fragment.startActivity(intent);
	}
}
