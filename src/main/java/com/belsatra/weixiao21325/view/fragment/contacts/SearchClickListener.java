/*
 * Opens the contact search screen when the list's search header is tapped, handing it the loaded
 * contacts.
 */
package com.belsatra.weixiao21325.view.fragment.contacts;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.contacts.SearchContactsActivity;

class SearchClickListener implements View.OnClickListener {

    final ContactsFragment contactsFragment;

    SearchClickListener(ContactsFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(contactsFragment.getActivity(), SearchContactsActivity.class);
        // Set before startActivity so the list is in place when the search screen starts. The
        // reference is null if no load has finished.
        SearchContactsActivity.contacts = contactsFragment.contacts;
        contactsFragment.startActivity(intent);
    }
}
