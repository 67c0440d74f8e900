/*
 * Routes a click on a row's third member slot: in select mode it reports the member with the row's
 * base index plus 2, which is that member's index in the list; otherwise the adapter's callback
 * gets the member.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.GroupChatMemberEntity;

class ThirdSlotClickListener implements View.OnClickListener {
	final GroupChatMemberEntity entity;
	final int position;
	final GroupChatMemberAdapter adapter;
	
	ThirdSlotClickListener(GroupChatMemberAdapter adapter, GroupChatMemberEntity entity, int position) {
		this.adapter = adapter;
		this.entity = entity;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.selectMode) {
			adapter.selectListener.onMemberSelect(entity, position+2);
		} else {
			adapter.callback.onCallback(entity);
		}
	}
}
