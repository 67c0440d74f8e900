package com.belsatra.weixiao21325.view.fragment.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the contacts when a friend request was accepted or the contacts changed, and redraws
 * them when a cached profile (name, avatar) changed.
 */
class ContactsUpdateReceiver extends BroadcastReceiver {

    final ContactsFragment contactsFragment;

    ContactsUpdateReceiver(ContactsFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action may be null; each equals is called on the constant, so a null action matches
        // nothing.
        String action = intent.getAction();
        // A reload happens only while the fragment has a view to show it in.
        if (ContactsFragment.ACTION_ACCEPT.equals(action) || ContactsFragment.ACTION_UPDATE_CONTACTS.equals(action)) {
            if (contactsFragment.getView() != null) {
                contactsFragment.loadContacts();
            }
        } else if ("ACTION_PROFILE_CHANGED".equals(action)) {
            if (contactsFragment.adapter != null) {
                contactsFragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
