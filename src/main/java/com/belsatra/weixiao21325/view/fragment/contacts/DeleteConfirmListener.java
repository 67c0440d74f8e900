package com.belsatra.weixiao21325.view.fragment.contacts;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final ChatListFragment chatFragment;

    DeleteConfirmListener(ChatListFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the button reporting 12345 confirms deletion; any other choice only dismisses.
        if (which == 12345) {
        	chatFragment.deleteSelectedChats();
        }
	}
}
