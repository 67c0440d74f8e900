/*
 * Handles a tap on a member row: an enabled entity is toggled through the adapter, then the
 * adapter's callback, if set, receives it. Taps on disabled entities do nothing.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;

class GroupMemberClickListener implements View.OnClickListener {
    final ContactsGroupAdapter adapter;
    final ContactsPersonEntity entity;
    /**
     * Row position captured at bind time and passed to toggleSelected.
     */
    final int position;

    GroupMemberClickListener(ContactsGroupAdapter adapter,
            ContactsPersonEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (entity.enable) {
            adapter.toggleSelected(position);
            if (adapter.callback != null) {
                adapter.callback.onCallback(entity);
            }
        }
    }
}
