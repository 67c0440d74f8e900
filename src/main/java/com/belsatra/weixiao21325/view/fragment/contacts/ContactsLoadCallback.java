package com.belsatra.weixiao21325.view.fragment.contacts;

import com.belsatra.weixiao21325.controller.feature.UserProfileCacheController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;

import java.util.ArrayList;

/**
 * Receives the school's contacts (first from the cache, then from the server): the people go into
 * the profile cache, so chats show their names and avatars, and the result is handed to the
 * fragment's handler.
 */
class ContactsLoadCallback implements ResultCallback {

    final ContactsFragment contactsFragment;

    ContactsLoadCallback(ContactsFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public void onCallback(Object data) {
        // Only a list is cached; any other result, null included, still goes to the handler below
        // unchanged.
        if (data instanceof ArrayList) {
            // The instanceof checks only the list; its elements are taken to be
            // ContactsPersonEntity.
            UserProfileCacheController.getInstance().cacheContacts((ArrayList<ContactsPersonEntity>) data);
        }
        // Sent as message 0 with the raw data; the handler drops it if the view is gone by then.
        contactsFragment.handler.sendMessage(contactsFragment.handler.obtainMessage(0, data));
    }
}
