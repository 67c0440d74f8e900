/*
 * Callback for the profile fetch that ChatMessageManager.sendEntity starts. When the fetch reports
 * back, it sends a local ACTION_CHAT_CHANGED broadcast carrying the stored chat entity, unless
 * notify is false.
 */
package com.belsatra.weixiao21325.controller.feature;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;

class ChatChangedCallback implements ResultCallback {
	final ChatMessageManager manager;
	final boolean notify;
	final MessageChatEntity entity;

	ChatChangedCallback(ChatMessageManager manager, boolean notify, MessageChatEntity entity) {
		this.manager = manager;
		this.notify = notify;
		this.entity = entity;
	}

	@Override
	public void onCallback(Object o) {
		// The fetched result o is not used. The broadcast carries the entity captured at
		// construction, under the extra "chat".
		if (notify) {
			Intent intent = new Intent(ChatMessageManager.ACTION_CHAT_CHANGED);
			intent.putExtra("chat", entity);
			LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
		}
	}
}
