/*
 * Confirmation dialog listener: any button dismisses the dialog, and only the first button deletes
 * the chat list's checked rows.
 */
package com.belsatra.weixiao21325.view.fragment.contacts;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final ChatListFragment chatFragment;

    DeleteConfirmListener(ChatListFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogUtils.FIRST_BUTTON_WHICH) {
        	chatFragment.deleteSelectedChats();
        }
	}
}
