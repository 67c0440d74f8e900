package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.contacts.ContactsActivity;

/**
 * The "add group" row under the explore modules: opens the contacts to pick the members.
 */
class AddGroupClickListener implements View.OnClickListener {
	final ExploreFragment2 fragment;

	AddGroupClickListener(ExploreFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Same screen as the chat menu's first entry; no group data is passed, the members are
		// picked there.
		fragment.startActivity(new Intent(fragment.getActivity(), ContactsActivity.class));
	}
}
