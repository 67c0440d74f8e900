package com.belsatra.weixiao21325.view.fragment.contacts;

import android.content.Intent;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.view.activity.contacts.MessageActivity;

/**
 * A contact tapped in the list: a person opens the chat with them, a chat group opens the group's
 * chat.
 */
class ContactsItemCallback implements ResultCallback {

    final ContactsFragment contactsFragment;

    ContactsItemCallback(ContactsFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public void onCallback(Object data) {
        // Anything but a ContactsPersonEntity is ignored, as is a tap after the fragment has left
        // its activity, since the intent needs one.
        if (data instanceof ContactsPersonEntity && contactsFragment.getActivity() != null) {
            Intent intent = MessageActivity.createIntent(contactsFragment.getActivity(), (ContactsPersonEntity) data);
            // createIntent may return null, and then nothing opens.
            if (intent != null) {
                contactsFragment.startActivity(intent);
            }
        }
    }
}
