/*
 * Reports a tap on a contact's avatar by passing that contact to the owning adapter's
 * selectCallback. The callback is read when the tap happens, so one set later still takes effect;
 * with none set the tap is ignored.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;

class ContactsPersonClickListener implements View.OnClickListener {

    final ContactsPersonAdapter adapter;
    final ContactsPersonEntity person;

    ContactsPersonClickListener(ContactsPersonAdapter adapter, ContactsPersonEntity person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public void onClick(View v) {

        if (adapter.selectCallback != null) {
            adapter.selectCallback.onCallback(person);
        }
    }

}
