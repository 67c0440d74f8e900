/*
 * Opens the contacts screen from the message tab on a tap, whatever view was tapped.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.contacts.ContactsActivity;

/**
 * Opens the contacts.
 */
class OpenContactsListener implements View.OnClickListener {
    /**
     * Supplies the activity used as the intent's context, and it starts the contacts screen
     * itself.
     */
    final MessageFragment fragment;

    OpenContactsListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), ContactsActivity.class));
    }
}
