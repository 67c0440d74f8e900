/*
 * Tab bar hosting the shared chat list and contacts fragments in one container. It switches
 * between them by hiding and showing rather than replacing. Both children come from their
 * getInstance singletons in onCreate and are released in onDestroy. The static selectedTab records
 * the active tab for other code, and leaving the chat tab broadcasts ACTION_DELETE_CHATS_QUIT so
 * the chat list drops out of edit mode.
 */
package com.belsatra.weixiao21325.view.fragment.contacts;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;

/**
 * 通信录Fragment
 */
public class ContactBarFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * 0 while the chat tab is active and 1 for contacts. It is reset to 0 whenever initViews runs.
	 */
	public static int selectedTab = 0;
	TextView leftTitle;
	TextView rightTitle;

	Fragment currentFragment;
	FragmentManager fragmentManager;
	private ChatListFragment chatFragment;
	private ContactsFragment contactsFragment;

	public ContactBarFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		fragmentManager = this.getFragmentManager();
		chatFragment = ChatListFragment.getInstance();
		contactsFragment = ContactsFragment.getInstance();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears both cached singletons and unregisters their receivers, so a recreated bar gets
		// fresh child fragments.
		chatFragment.releaseInstance();
		contactsFragment.releaseInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_contact_tool_bar, container, false);

		initViews(rootView);

		return rootView;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The bar fragment keeps its instance across configuration changes.
		setRetainInstance(true);
	}

	private void initViews(View rootView) {
		leftTitle = (TextView) rootView.findViewById(R.id.tv_title_left);
		rightTitle = (TextView) rootView.findViewById(R.id.tv_title_right);

		leftTitle.setOnClickListener(this);
		rightTitle.setOnClickListener(this);
		fragmentManager = this.getFragmentManager();
		
		// Both children are added in one transaction with contacts hidden, so the chat list shows
		// first and later switches only need hide and show.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.contact_fragment_container, contactsFragment);
		transaction.hide(contactsFragment).add(R.id.contact_fragment_container, chatFragment).commit();
		currentFragment = chatFragment;
		
		leftTitle.setSelected(true);
		rightTitle.setSelected(false);
		selectedTab = 0;
	}


	public void switchFragment(Fragment from, Fragment to) {
		// Switching to the fragment that is already current does nothing. Otherwise the target is
		// recorded as current before its transaction is committed.
		if (currentFragment != to) {
			currentFragment = to;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.contact_fragment_container, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v == leftTitle) {
			selectedTab = 0;
			leftTitle.setSelected(true);
			rightTitle.setSelected(false);
			switchFragment(currentFragment, chatFragment);
		} else if (v == rightTitle) {
			selectedTab = 1;
			leftTitle.setSelected(false);
			rightTitle.setSelected(true);
			switchFragment(currentFragment, contactsFragment);
			
			// Sent after the switch so the chat list leaves edit mode. Its receiver skips this
			// when it has no adapter.
			Intent intent = new Intent("ACTION_DELETE_CHATS_QUIT");
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		}
	}
}
