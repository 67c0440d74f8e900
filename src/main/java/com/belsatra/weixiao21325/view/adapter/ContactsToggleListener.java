/*
 * Toggles one contact's selected flag on a tap, redraws the owning search adapter, and passes the
 * contact to that adapter's callback when one is set. A contact whose enable flag is false ignores
 * taps, so its selection never changes here.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;

class ContactsToggleListener implements View.OnClickListener {

    final ContactsSearchAdapter adapter;
    final ContactsPersonEntity entity;

    ContactsToggleListener(ContactsSearchAdapter adapter, ContactsPersonEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {

        if (entity.enable) {
            entity.isSelected = !entity.isSelected;
            adapter.notifyDataSetChanged();
            if (adapter.callback != null) {
                adapter.callback.onCallback(entity);
            }
        }
    }

}
