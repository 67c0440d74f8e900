/*
 * Routes a click on a row's first member slot: when the adapter is in select mode at click time it
 * reports the member and its list index to the select listener, otherwise it hands the member to
 * the adapter's callback.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.GroupChatMemberEntity;

class FirstSlotClickListener implements View.OnClickListener {
	final GroupChatMemberEntity entity;
	final int position;
	final GroupChatMemberAdapter adapter;
	
	FirstSlotClickListener(GroupChatMemberAdapter adapter, GroupChatMemberEntity entity, int position) {
		this.adapter = adapter;
		this.entity = entity;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.selectMode) {
			adapter.selectListener.onMemberSelect(entity, position);
		} else {
			adapter.callback.onCallback(entity);
		}
	}
}
