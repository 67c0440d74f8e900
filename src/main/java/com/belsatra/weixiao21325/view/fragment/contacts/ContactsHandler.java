package com.belsatra.weixiao21325.view.fragment.contacts;

import android.os.Handler;
import android.os.Message;

/**
 * Applies a loaded contacts result to the fragment on the UI thread.
 */
class ContactsHandler extends Handler {

    final ContactsFragment contactsFragment;

    ContactsHandler(ContactsFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    /**
     * msg.what is never checked: every message is taken as a load result, and msg.obj may be null
     * or whatever the callbacks sent.
     */
    @Override
    public void handleMessage(Message msg) {
        // A fragment whose view is gone has nothing to show the result in.
        if (contactsFragment.getView() != null) {
            contactsFragment.handleLoadResult(msg.obj);
        }
    }
}
