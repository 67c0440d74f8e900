package com.belsatra.weixiao21325.view.fragment.contacts;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * Receives the contacts of the other schools (first from the cache, then from the server) and
 * hands them to the fragment's handler.
 */
class ContactsOtherSchoolCallback implements ResultCallback {

    final ContactsFragment contactsFragment;

    ContactsOtherSchoolCallback(ContactsFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public void onCallback(Object data) {
        // Unlike the school's own contacts, these are not put into the profile cache; whatever
        // arrives goes to the handler as message 0.
        contactsFragment.handler.sendMessage(contactsFragment.handler.obtainMessage(0, data));
    }
}
