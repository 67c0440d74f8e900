/*
 * One listener serves both buttons of the delete bar and tells them apart by view id; a view with
 * any other id does nothing.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.view.View;

import com.belsatra.weixiao21325.R;

/**
 * The delete bar: "select all" toggles every chat, "delete" removes the selected chats.
 */
class SelectAllDeleteListener implements View.OnClickListener {
    final MessageFragment fragment;

    SelectAllDeleteListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_all) {
            // The button's state is flipped first and the new state is then applied to every chat
            // through the adapter. The delete button follows whether the adapter then reports a
            // selection.
            fragment.selectAllButton.setSelected(!fragment.selectAllButton.isSelected());
            fragment.chatAdapter.setAllSelected(fragment.selectAllButton.isSelected());
            fragment.deleteButton.setEnabled(fragment.chatAdapter.hasSelection());
        } else if (v.getId() == R.id.tv_delete) {
            fragment.deleteSelectedChats();
        }
    }
}
