/*
 * Reads group chats off the main thread into the fragment's chatList, then posts empty message 0
 * to reloadHandler so the rest of the update happens there.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;

class ModuleLoadTask implements Runnable {
	final ExploreFragment2 fragment;
	
	ModuleLoadTask(ExploreFragment2 instance) {
		fragment = instance;
	}

	@Override
	public void run() {
		fragment.chatList = ChatMessageManager.getInstance().getGroupMessages();
		fragment.reloadHandler.sendEmptyMessage(0);
	}

}
