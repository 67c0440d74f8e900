/*
 * Handles a tap on a row's title: toggles that row's group selection, then passes the row's entity
 * to the adapter's callback if one is set.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;

class GroupTitleClickListener implements View.OnClickListener {
    final ContactsGroupAdapter adapter;
    final int position;

    GroupTitleClickListener(ContactsGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.toggleGroup(position);
        // Looked up after toggleGroup, so the callback sees the updated member flags.
        ContactsPersonEntity entity = adapter.findEntityAt(position);
        if (adapter.callback != null) {
            adapter.callback.onCallback(entity);
        }
    }
}
