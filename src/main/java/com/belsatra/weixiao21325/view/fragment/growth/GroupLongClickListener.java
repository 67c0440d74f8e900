package com.belsatra.weixiao21325.view.fragment.growth;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;

/**
 * A long press on a group row asks whether to delete the group's chat.
 */
class GroupLongClickListener implements View.OnLongClickListener {
	final ExploreFragment2 fragment;
	final int index;

	GroupLongClickListener(ExploreFragment2 fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public boolean onLongClick(View v) {
		fragment.showDeleteGroupDialog((MessageChatEntity) fragment.groupAdapter.getItem(index));
		// Consumes the long press, so no click follows it.
		return true;
	}
}
